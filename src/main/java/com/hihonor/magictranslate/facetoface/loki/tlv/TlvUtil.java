/*
 * Builds and parses the byte frames sent to and received from a device address through
 * SdkHelper.sendCommonData. Each frame is one service id byte, one command id byte, then a
 * TLV-encoded body. The request methods fill a bean, encode it with Tlv.encode, add the two header
 * bytes with getFinalData, and send the result. The parse methods check and strip the same header
 * with getData, decode the body with Tlv.decode, and reduce it to a boolean or an int.
 * matchServiceIdAndCommandId sorts an incoming frame by its header, and the class holds no state.
 */
package com.hihonor.magictranslate.facetoface.loki.tlv;

import android.text.TextUtils;

import app.cache.AppLogger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.iconnect.wearable.SdkHelper;
import com.hihonor.magictranslate.facetoface.loki.tlv.bean.ClickEventResponse;
import com.hihonor.magictranslate.facetoface.loki.tlv.bean.CommandCapabilityNegotiationBean;
import com.hihonor.magictranslate.facetoface.loki.tlv.bean.CommonResponse;
import com.hihonor.magictranslate.facetoface.loki.tlv.bean.ControlCommandRequest;
import com.hihonor.magictranslate.facetoface.loki.tlv.bean.EnterExitAiModeRequest;
import com.hihonor.magictranslate.facetoface.loki.tlv.bean.ServiceCapabilityNegotiationBean;
import com.hihonor.magictranslate.facetoface.loki.tlv.bean.SupportCommandRequestStruct;
import com.hihonor.magictranslate.facetoface.loki.tlv.bean.TranslationEventRequest;
import com.hihonor.serialization.tlv.Tlv;
import com.hihonor.serialization.tlv.core.TlvException;

import frametype.FrameType;

import java.util.Arrays;

/**
 * tlv 解析工具类
 */
public class TlvUtil {
    /**
     * tag
     */
    private static final String TAG = "TlvUtil";

    // AI 翻译service id：0x2B
    private static final byte AI_TRANSLATE_SERVICE_ID = (byte) 43;

    /**
     * 命令字段 commandId意思：
     * 
     * 0x02：Service Capibility Negotiation
     * 
     * 0x03：Command Capibility Negotiation
     * 
     * 0x80：Enter/Exit AI mode（进入/退出AI翻译）
     * 
     * 0x81：Click event（点击事件）
     * 
     * 0x82：Translation Event（翻译事件）
     * 
     * 0x83：Control Command（控制命令）
     * 
     */

    // 命令字段 为0x02：Service Capibility Negotiation
    private static final String HEX_STRING_COMMAND_ID_0X02 = "02";

    // 命令字段 为0x03：Command Capibility Negotiation
    private static final String HEX_STRING_COMMAND_ID_0X03 = "03";

    // 命令字段 为0x80：Enter/Exit AI mode（进入/退出AI翻译）
    private static final String HEX_STRING_COMMAND_ID_0X80 = "80";

    // 命令字段 为0x81：Click event（点击事件）
    private static final String HEX_STRING_COMMAND_ID_0X81 = "81";

    // 命令字段 为0x82：Translation Event（翻译事件）
    private static final String HEX_STRING_COMMAND_ID_0X82 = "82";

    // 命令字段 为0x83：Control Command（控制命令）
    private static final String HEX_STRING_COMMAND_ID_0X83 = "83";

    // 命令字段 为0x84：Headphone Detection（当接收到耳机检测时下发）
    private static final String HEX_STRING_COMMAND_ID_0X84 = "84";

    // 命令字段 为0x85
    private static final String HEX_STRING_COMMAND_ID_0X85 = "85";

    /**
     * ServiceId：0x01
     */
    private static final String HEX_STRING_SERVICE_ID_0X01 = "01";

    /**
     * ServiceId：0x2B
     */
    private static final String HEX_STRING_SERVICE_ID_0X2B = "2B";

    /**
     * The single response byte that parseIsAITranslationSupported and
     * parseServiceCapabilityNegotiation accept as "supported".
     */
    private static final byte SERVICE_RESPONSE_SUPPORT = (byte) 1;
    private static final byte SERVICE_RESPONSE_NOT_SUPPORT = (byte) 0;

    /**
     * 将字节数据转成字节字符串
     * 
     * @param bytes 字节数组
     * @return String
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 turns the signed byte into 0..255 so a negative byte is not
            // sign-extended: (byte) 0x80 is -128, -128 & 255 = 128, giving "80" rather than
            // "ffffff80".
            String s = Integer.toHexString(b & 255);
            // Values below 16 give one hex digit and are padded, so 0x0A becomes "a" and then
            // "0a", and every byte takes exactly two characters.
            if (s.length() == 1) {
                sb.append('0');
            }
            sb.append(s);
        }
        // The output is uppercase, so {0x2b, 0x0a} gives "2B0A", and an empty array gives an empty
        // string.
        return sb.toString().toUpperCase();
    }

    /**
     * 获取数据内容
     * 
     * @param serviceId serviceId
     * @param commandId commandId
     * @param data 数据
     * @return byte[]
     */
    public static byte[] getData(String serviceId, String commandId,
                                 byte[] data) {
        byte[] bytes = new byte[0];
        // Returns an empty array when data is null, shorter than the two header bytes, or when its
        // first two bytes differ from the given ids. Callers treat an empty result as "not this
        // frame".
        if (data == null || data.length < 2 ||
                (hexStringToByte(serviceId) != data[0] ||
                        hexStringToByte(commandId) != data[1])) {
            return bytes;
        }
        // Copies everything after the header. For example, data {0x2B, 0x83, 0x05, 0x06} with ids
        // "2B" and "83" yields {0x05, 0x06}. A matching frame of exactly two bytes also yields an
        // empty array, the same as a mismatch.
        byte[] bytes1 = new byte[data.length - 2];
        for (int i = 0; i < bytes1.length; i++) {
            bytes1[i] = data[i + 2];
        }

        return bytes1;
    }

    /**
     * 获取发送数据内容
     * 
     * @param serviceId serviceId
     * @param commandId commandId
     * @param data 数据
     * @return 字节数组
     */
    public static byte[] getFinalData(String serviceId, String commandId,
                                      byte[] data) {
        byte[] bytes = new byte[0];
        // A null or empty payload produces an empty array, not a bare two-byte header.
        if (data == null || data.length == 0) {
            return bytes;
        }
        // The layout is [serviceId][commandId][payload], the inverse of getData. For example,
        // "2B", "83" and payload {0x01, 0x00} give {0x2B, 0x83, 0x01, 0x00}.
        bytes = new byte[data.length + 2];
        bytes[0] = hexStringToByte(serviceId);
        bytes[1] = hexStringToByte(commandId);
        for (int i = 0; i < data.length; i++) {
            bytes[i + 2] = data[i];
        }

        return bytes;
    }

    /**
     * 字节字符串转成字节
     *
     * @param hexString String 字节字符串
     * @return byte
     */
    private static byte hexStringToByte(String hexString) {
        // Null or empty strings, and any string that is not exactly two characters, map to 0.
        if (TextUtils.isEmpty(hexString)) {
            return (byte) 0;
        }

        if (hexString.length() == 2) {
            // The high digit is shifted four bits and the low digit added. "2B" gives 2*16+11 =
            // 43, and "80" gives 128, which the byte cast turns into -128, the same value a
            // received 0x80 byte holds when compared.
            int firstHexInt = (Character.digit(hexString.charAt(0), 16) << 4) +
                    Character.digit(hexString.charAt(1), 16);
            return (byte) firstHexInt;
        } else {
            return (byte) 0;
        }
    }

    /**
     * 十六进制字符串转成字节数组
     *
     * @param s String 十六进制字符串
     * @return 返回字节数组
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        // Each pair of characters becomes one byte, so the string is expected to have even length.
        // For example, "2B80" gives {43, -128}.
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * 判断 Command Capibility Negotiation 应答是否为AI翻译服务的应答
     *
     * @param data 返回的数据
     * @return true -- 应答的serviceId为AI翻译且带有一个字节的应答数据
     */
    public static boolean isFromF2F(byte[] data) {
        AppLogger.G0(TAG, "isFromF2F");
        // Only a 01/03 command capability negotiation frame is considered. Any other header yields
        // an empty body and false.
        byte[] content = getData(HEX_STRING_SERVICE_ID_0X01, HEX_STRING_COMMAND_ID_0X03, data);
        if (content.length == 0) {
            return false;
        }
        try {
            CommandCapabilityNegotiationBean commonResponse =
                Tlv.decode(content, CommandCapabilityNegotiationBean.class);
            // Gson only renders the decoded bean for the log and does not affect the result.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            AppLogger.S(TAG, "result：" + gson.toJson(commonResponse));
            // True when the reply names service 43 (0x2B) and carries exactly one response byte,
            // whatever that byte's value. parseIsAITranslationSupported applies the same test and
            // also requires the byte to be 1.
            return commonResponse != null &&
                    commonResponse.getSupportCommandRequestStruct().getServiceId() ==
                            AI_TRANSLATE_SERVICE_ID &&
                    commonResponse.getSupportCommandRequestStruct().getResponseData() != null &&
                    commonResponse.getSupportCommandRequestStruct().getResponseData().length == 1;
        } catch (TlvException exception) {
            // A decode failure is logged and reported as false.
            AppLogger.b0(TAG, exception.toString());
            return false;
        }
    }

    /**
     * 解析数据帧类型
     *
     * @param data data
     * @return FrameType
     */
    public static FrameType matchServiceIdAndCommandId(byte[] data) {
        // Branches are tested in order and the first header match wins. For example, {0x2B, 0x81,
        // ...} fails the 01 checks and the 2B/80 check, then returns TYPE_2B81. Frames under two
        // bytes, or with any other header pair, give TYPE_NONE.
        if (data == null || data.length < 2) {
            return FrameType.TYPE_NONE;
        } else if (data[0] == hexStringToByte(HEX_STRING_SERVICE_ID_0X01) &&
                data[1] == hexStringToByte(HEX_STRING_COMMAND_ID_0X02)) {
            return FrameType.TYPE_0102;
        } else if (data[0] == hexStringToByte(HEX_STRING_SERVICE_ID_0X01) &&
                data[1] == hexStringToByte(HEX_STRING_COMMAND_ID_0X03)) {
            return FrameType.TYPE_0103;
        } else if (data[0] == hexStringToByte(HEX_STRING_SERVICE_ID_0X2B) &&
                data[1] == hexStringToByte(HEX_STRING_COMMAND_ID_0X80)) {
            return FrameType.TYPE_2B80;
        } else if (data[0] == hexStringToByte(HEX_STRING_SERVICE_ID_0X2B) &&
                data[1] == hexStringToByte(HEX_STRING_COMMAND_ID_0X81)) {
            return FrameType.TYPE_2B81;
        } else if (data[0] == hexStringToByte(HEX_STRING_SERVICE_ID_0X2B) &&
                data[1] == hexStringToByte(HEX_STRING_COMMAND_ID_0X82)) {
            return FrameType.TYPE_2B82;
        } else if (data[0] == hexStringToByte(HEX_STRING_SERVICE_ID_0X2B) &&
                data[1] == hexStringToByte(HEX_STRING_COMMAND_ID_0X83)) {
            return FrameType.TYPE_2B83;
        } else if (data[0] == hexStringToByte(HEX_STRING_SERVICE_ID_0X2B) &&
                data[1] == hexStringToByte(HEX_STRING_COMMAND_ID_0X84)) {
            return FrameType.TYPE_2B84;
        } else if (data[0] == hexStringToByte(HEX_STRING_SERVICE_ID_0X2B) &&
                data[1] == hexStringToByte(HEX_STRING_COMMAND_ID_0X85)) {
            return FrameType.TYPE_2B85;
        }
        return FrameType.TYPE_NONE;
    }

    /**
     * 处理点击事件时，区分左右耳
     */
    public static int parseClickEventLeftOrRightEar(byte[] data) {
        AppLogger.S(TAG, "parseClickEventLeftOrRightEar");
        // Strips a 2B/81 click event header. The decoded ear value is returned as it is, and -1
        // signals a TlvException during decoding.
        byte[] content = getData(HEX_STRING_SERVICE_ID_0X2B, HEX_STRING_COMMAND_ID_0X81, data);
        try {
            ClickEventResponse clickEventResponse = Tlv.decode(content, ClickEventResponse.class);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            AppLogger.S(TAG, "result：" + gson.toJson(clickEventResponse));
            return clickEventResponse.getEar();
        } catch (TlvException e) {
            AppLogger.b0(TAG, e.toString());
            return -1;
        }
    }

    /**
     * 解析通用应答
     *
     * @param data 返回的数据
     * @return true 错误码为100000
     */
    public static boolean parseCommonResponse(byte[] data) {
        // Expects a body already stripped of its header, as the parseControlCommand,
        // parseEnterOrExitAIMode and parseTranslationEvent wrappers supply. An empty body, for
        // example from a header mismatch in getData, returns false without decoding.
        if (data == null || data.length == 0) {
            return false;
        }
        try {
            CommonResponse commonResponse = Tlv.decode(data, CommonResponse.class);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            AppLogger.S(TAG, "result：" + gson.toJson(commonResponse));
            // Only error code 100000 counts as success; it is the same value
            // requestWhenReceiveHeadphoneDetection sends.
            return commonResponse.getErrorCode() == 100000;
        } catch (TlvException exception) {
            AppLogger.b0(TAG, exception.toString());
            return false;
        }
    }

    /**
     * 解析控制命令应答
     *
     * @param response 控制命令响应数据
     * @return true -- 应答成功
     */
    public static boolean parseControlCommand(byte[] response) {
        AppLogger.S(TAG, "parseControlCommand");
        // A frame whose header is not 2B/83 becomes an empty body here, so the result is false.
        byte[] data = getData(HEX_STRING_SERVICE_ID_0X2B, HEX_STRING_COMMAND_ID_0X83, response);
        return parseCommonResponse(data);
    }

    /**
     * 解析 AI translation应答
     *
     * @param response response
     * @return true 应答成功
     */
    public static boolean parseEnterOrExitAIMode(byte[] response) {
        AppLogger.S(TAG, "parseEnterOrExitAIMode");
        // Only a 2B/80 frame reaches decoding; any other header gives false.
        byte[] data = getData(HEX_STRING_SERVICE_ID_0X2B, HEX_STRING_COMMAND_ID_0X80, response);
        return parseCommonResponse(data);
    }

    /**
     * 处理 Command Capibility Negotiation 应答
     *
     * @param data 返回的数据
     * @return true -- 对方支持 AI 翻译
     */
    public static boolean parseIsAITranslationSupported(byte[] data) {
        AppLogger.S(TAG, "parseIsAITranslationSupported");
        // The reply to requestIsAITranslationSupported arrives as a 01/03 frame.
        byte[] bytes = getData(HEX_STRING_SERVICE_ID_0X01, HEX_STRING_COMMAND_ID_0X03, data);
        if (bytes.length == 0) {
            return false;
        }
        try {
            CommandCapabilityNegotiationBean commonResponse =
                Tlv.decode(bytes, CommandCapabilityNegotiationBean.class);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            AppLogger.S(TAG, "result：" + gson.toJson(commonResponse));
            // Requires service 43, exactly one response byte, and that byte equal to
            // SERVICE_RESPONSE_SUPPORT (1). A reply whose response byte is 0, or that has two
            // bytes, returns false.
            return (commonResponse != null &&
                    commonResponse.getSupportCommandRequestStruct().getServiceId() ==
                            AI_TRANSLATE_SERVICE_ID &&
                    commonResponse.getSupportCommandRequestStruct().getResponseData() != null &&
                    commonResponse.getSupportCommandRequestStruct().getResponseData().length == 1 &&
                    commonResponse.getSupportCommandRequestStruct().getResponseData()[0] ==
                            SERVICE_RESPONSE_SUPPORT);
        } catch (TlvException exception) {
            AppLogger.b0(TAG, exception.toString());
            return false;
        }
    }

    /**
     * 处理 Service Capibility Negotiation 应答
     *
     * @param data 返回的数据
     * @return true -- 设备支持翻译功能
     */
    public static boolean parseServiceCapabilityNegotiation(byte[] data) {
        AppLogger.S(TAG, "parseServiceCapabilityNegotiation");
        // The reply to requestServiceCapabilityNegotiation arrives as a 01/02 frame.
        byte[] bytes = getData(HEX_STRING_SERVICE_ID_0X01, HEX_STRING_COMMAND_ID_0X02, data);
        if (bytes.length == 0) {
            return false;
        }
        AppLogger.S(TAG, "parseIsServiceCapable : " + Arrays.toString(bytes));

        try {
            ServiceCapabilityNegotiationBean commonResponse =
                Tlv.decode(bytes, ServiceCapabilityNegotiationBean.class);
            byte[] responseData = commonResponse.getResponseData();
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            AppLogger.S(TAG, "result：" + gson.toJson(commonResponse));
            // Unlike the command negotiation checks, no service id is compared; support means a
            // single response byte equal to 1. So {1} gives true, while {0}, {1, 1} or a null
            // array give false.
            return responseData != null &&
                    responseData.length == 1 &&
                    responseData[0] == SERVICE_RESPONSE_SUPPORT;
        } catch (TlvException e) {
            AppLogger.b0(TAG, e.toString());
            return false;
        }
    }

    /**
     * 解析翻译事件
     *
     * @param data data
     * @return true 应答成功
     */
    public static boolean parseTranslationEvent(byte[] data) {
        AppLogger.S(TAG, "parseTranslationEvent");
        // Only a 2B/82 frame is decoded, and its body is judged by the common error code.
        byte[] bytes = getData(HEX_STRING_SERVICE_ID_0X2B, HEX_STRING_COMMAND_ID_0X82, data);
        return parseCommonResponse(bytes);
    }

    /**
     * 控制命令
     * @param address 设备地址
     * @param ear 控制哪边耳机
     * @param reverse true-操作码为0 false-操作码为1
     */
    public static void requestControlCommand(String address, byte ear, boolean reverse) {
        AppLogger.G0(TAG, "requestControlCommand" + ": " + ear + " address : " + address);
        // 构建请求内容
        ControlCommandRequest request = new ControlCommandRequest();
        request.setEar(ear);
        // The reverse flag inverts the operation code: true sends 0 and false sends 1.
        request.setOperation(reverse ? (byte) 0 : (byte) 1);
        try {
            // The frame is 2B/83 plus the TLV body, and its reply is read by parseControlCommand.
            // If encoding throws, the error is logged and nothing is sent.
            byte[] data = getFinalData(HEX_STRING_SERVICE_ID_0X2B, HEX_STRING_COMMAND_ID_0X83,
                Tlv.encode(request));
            AppLogger.S(TAG, "hexString : " + bytesToHex(data));
            // 发送数据
            SdkHelper.sendCommonData(address, data);
        } catch (TlvException exception) {
            AppLogger.b0(TAG, exception.toString());
        }
    }

    /**
     * 进入或退出AI翻译模式
     *
     * @param address address
     * @param enter true-进入AI翻译 false-退出AI翻译
     * @param mode 模式
     */
    public static void requestEnterOrExitAIMode(String address, boolean enter, byte mode) {
        AppLogger.G0(TAG, "requestEnterOrExitAIMode : enter = "
            + enter + ", mode = " + mode);
        AppLogger.S(TAG, "address : " + address);
        // 构建请求内容
        EnterExitAiModeRequest request = new EnterExitAiModeRequest();
        // Entering maps to operation 1 and leaving to 0. The mode byte is passed through
        // unchanged.
        request.setOperation(enter ? (byte) 1 : (byte) 0);
        request.setMode(mode);


        try {
            // Sent as a 2B/80 frame, whose reply is read by parseEnterOrExitAIMode. An encoding
            // failure is logged and nothing is sent.
            byte[] data = getFinalData(HEX_STRING_SERVICE_ID_0X2B, HEX_STRING_COMMAND_ID_0X80,
                Tlv.encode(request));
            AppLogger.S(TAG, "hexString : " + bytesToHex(data));
            // 发送数据
            SdkHelper.sendCommonData(address, data);
        } catch (TlvException exception) {
            AppLogger.b0(TAG, exception.toString());
        }
    }

    /**
     * 请求是否支持AI翻译
     * 
     * @param address address
     */
    public static void requestIsAITranslationSupported(String address) {
        AppLogger.G0(TAG, "requestIsAITranslationSupported");
        AppLogger.S(TAG, "address : " + address);
        CommandCapabilityNegotiationBean request = new CommandCapabilityNegotiationBean();
        SupportCommandRequestStruct struct = new SupportCommandRequestStruct();
        // Asks whether service 0x2B (43) supports command 0x80. hexStringToByte("80") yields the
        // byte -128, which becomes the single request byte.
        struct.setServiceId(AI_TRANSLATE_SERVICE_ID);
        struct.setRequestData(new byte[] { hexStringToByte(HEX_STRING_COMMAND_ID_0X80) });
        request.setSupportCommandRequestStruct(struct);

        try {
            // The question itself travels under service 01, command 03, and the answer is checked
            // by parseIsAITranslationSupported or isFromF2F.
            byte[] data = getFinalData(HEX_STRING_SERVICE_ID_0X01, HEX_STRING_COMMAND_ID_0X03,
                Tlv.encode(request));
            AppLogger.S(TAG, "hexString : " + bytesToHex(data));
            SdkHelper.sendCommonData(address, data);
        } catch (TlvException exception) {
            AppLogger.b0(TAG, exception.toString());
        }
    }

    /**
     * 服务能力协商请求
     * 
     * @param address address
     */
    public static void requestServiceCapabilityNegotiation(String address) {
        AppLogger.S(TAG, "requestServiceCapabilityNegotiation");
        ServiceCapabilityNegotiationBean request = new ServiceCapabilityNegotiationBean();
        // The request body is the single service id byte 43 being asked about, and the frame
        // header is 01/02. Unlike the other request methods, no hex dump is logged before sending.
        request.setRequestData(new byte[] { AI_TRANSLATE_SERVICE_ID });
        try {
            byte[] data = getFinalData(HEX_STRING_SERVICE_ID_0X01, HEX_STRING_COMMAND_ID_0X02,
                Tlv.encode(request));
            SdkHelper.sendCommonData(address, data);
        } catch (TlvException exception) {
            AppLogger.b0(TAG, exception.toString());
        }
    }

    /**
     * 发送翻译状态
     *
     * @param address 设备地址
     * @param ear 耳机
     * @param enter 是否进入AI翻译
     */
    public static void requestTranslationEvent(String address, byte ear, boolean enter) {
        AppLogger.S(TAG, "requestTranslationEvent");
        AppLogger.G0(TAG, "address : " + address + ", ear : " + ear + ", enter : " + enter);
        TranslationEventRequest translationEventRequest = new TranslationEventRequest();
        translationEventRequest.setEar(ear);
        // Entering sends operation 1, otherwise 0, for the given ear. The frame is 2B/82 and its
        // reply is read by parseTranslationEvent.
        translationEventRequest.setOperation(enter ? (byte) 1 : (byte) 0);

        try {
            // 先将消息转换成TLV格式
            byte[] data = getFinalData(HEX_STRING_SERVICE_ID_0X2B, HEX_STRING_COMMAND_ID_0X82,
                Tlv.encode(translationEventRequest));
            AppLogger.S(TAG, "hexString : " + bytesToHex(data));
            SdkHelper.sendCommonData(address, data);
        } catch (TlvException exception) {
            AppLogger.b0(TAG, exception.toString());
        }
    }

    /**
     * 当收到耳机检测回调时，下发应答消息
     *
     * @param address 耳机设备地址
     */
    public static void requestWhenReceiveHeadphoneDetection(String address) {
        AppLogger.G0(TAG, "requestWhenReceiveHeadphoneDetection");
        AppLogger.S(TAG, "address : " + address);
        CommonResponse response = new CommonResponse();
        // Error code 100000 is the success code parseCommonResponse checks for. It is sent back as
        // an acknowledgement under the 2B/84 header.
        response.setErrorCode(100000);
        try {
            // 先将消息转换成TLV格式
            byte[] data = getFinalData(HEX_STRING_SERVICE_ID_0X2B, HEX_STRING_COMMAND_ID_0X84,
                Tlv.encode(response));
            AppLogger.S(TAG, "hexString : " + bytesToHex(data));
            // 发送数据
            SdkHelper.sendCommonData(address, data);
        } catch (TlvException exception) {
            AppLogger.b0(TAG, exception.toString());
        }
    }
}
