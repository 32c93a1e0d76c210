package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent;

import android.content.Context;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventReceiveType;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventConfigManager;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.data.UploadClientContext;
import com.hihonor.intellianalytics.dataanalysis.training.report.data.ClientContext;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.utils.terminal.AppUtil;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * media upload the cloud
 *
 */
public class SpecificMediaEventReportUtil {
    private static final String TAG = "SpecificMediaEventReport";

    private static final String SPECIFIC_MEDIA_CLOUD_PTAH = "/aicloud/data-analysis/ida-data-sampling/v1/offline-specific-media-data";

    private static final String VALUE_SEPARATOR = "\u0001";


    private boolean isValidEvent(Context context, SpecificEventAttributes attributes) {
        SpecificEventReceiveType type = SpecificEventConfigManager.getInstance()
            .couldBeCollected(context, attributes.getItemTypeId(), true);
        return type == SpecificEventReceiveType.ALLOWED;
    }

    private List<IntelliAccessByteRequest.FileBytesInfo> makeDataFileList(byte[] mediaData) {
        ByteArrayOutputStream dataOutStream = makeNewFileByteStream(mediaData);
        IntelliAccessByteRequest.FileBytesInfo dataFileBytes = new IntelliAccessByteRequest.FileBytesInfo(
            "1_media_file", dataOutStream);
        return Collections.singletonList(dataFileBytes);
    }

    private String makeMetaData(SpecificEventAttributes attributes, SpecificEventContent metaInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(attributes.getItemTypeId())
            .append(VALUE_SEPARATOR).append(attributes.getItemVersion())
            .append(VALUE_SEPARATOR).append(System.currentTimeMillis())
            .append(VALUE_SEPARATOR).append(GsonUtils.parseObjectToStr(Optional.ofNullable(metaInfo)
            .map(SpecificEventContent::getTrainData).orElse(new HashMap<>())).orElse("{}"))
            .append(VALUE_SEPARATOR).append(DeviceUtil.getDeviceName())
            .append(VALUE_SEPARATOR).append(DeviceUtil.getSysVersion())
            .append(VALUE_SEPARATOR).append(Locale.getDefault())
            .append(VALUE_SEPARATOR).append(getUserType())
            .append(VALUE_SEPARATOR).append(GsonUtils.parseObjectToStr(Optional.ofNullable(metaInfo)
            .map(SpecificEventContent::getSpecificMap).orElse(new HashMap<>())).orElse("{}"));
        return sb.toString();
    }

    private List<IntelliAccessByteRequest.FileBytesInfo> makeMetaDataFileList(SpecificEventAttributes attributes,
        SpecificEventContent metaInfo) {
        String metaData = makeMetaData(attributes, metaInfo);
        byte[] metaBytes = metaData.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream metaOutStream = makeNewFileByteStream(metaBytes);
        IntelliAccessByteRequest.FileBytesInfo metaFileBytes = new IntelliAccessByteRequest.FileBytesInfo(
            "1_meta_data_file", metaOutStream);
        return Collections.singletonList(metaFileBytes);
    }

    private ByteArrayOutputStream makeNewFileByteStream(byte[] data) {
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream(data.length);
        byteOutputStream.write(data, 0, data.length);
        return byteOutputStream;
    }

    private UploadClientContext makeUploadClientContext(Context context) {
        UploadClientContext.DataInfo dataInfo = new UploadClientContext.DataInfo(1);
        UploadClientContext.DeviceInfo deviceInfo = new UploadClientContext.DeviceInfo(
            DeviceUtil.getDeviceType(), DeviceUtil.getDeviceName(), DeviceUtil.getSysVersion(),
            DeviceUtil.getRomVersion());
        UploadClientContext.AppInfo appInfo = new UploadClientContext.AppInfo(AppUtil.getCurrentPkgName(context),
            AppUtil.getCurrentVersionName(context), 2001007);
        UploadClientContext.UserInfo userInfo = new UploadClientContext.UserInfo(null);
        return new UploadClientContext(dataInfo, deviceInfo, appInfo, userInfo);
    }

    /**
     * upload
     *
     * @param context 上下文
     * @param attributes 事件属性
     * @param metaInfo 样本元信息
     * @param mediaData 媒体信息
     * @return IntelligentAccessResponse
     */
    public IntelligentAccessResponse report(Context context, SpecificEventAttributes attributes,
        SpecificEventContent metaInfo, byte[] mediaData) {
        IntelligentAccessResponse response;
        if (isValidEvent(context, attributes)) {
            UploadClientContext clientContext = makeUploadClientContext(context);
            String content = GsonUtils.parseObjectToStr(clientContext).orElse("");
            IntelliAccessByteRequest accessRequest = new IntelliAccessByteRequest.Builder()
                .setMetaData(content)
                .setMetaDataFileList(makeMetaDataFileList(attributes, metaInfo))
                .setFileBytesInfoList(makeDataFileList(mediaData))
                .build();
            Map<String, String> headers = new HashMap<>();
            headers.put("devicePriority", "0");
            headers.put("interfaceVersion", "1");
            IntelligentAccessContext accessContext = new IntelligentAccessContext.Builder(
                IntelligentAccessAuthType.PKI)
                .setPath(SPECIFIC_MEDIA_CLOUD_PTAH).setHeaders(headers)
                .setRequestGateWay("dataPlatformGateway").build();
            response = IntelligentAccessService.getInstance().uploadBytesSync(accessContext, accessRequest);
        } else {
            response = new IntelligentAccessResponse(AccessCodeDesc.REPORT_NOT_ALLOWED);
        }
        return response;
    }

    /**
     * 获取用户类型
     *
     * @return 用户类型
     */
    public static String getUserType() {
        if (ClientContext.DataInfo.isDomesticBeta()) {
            return "beta";
        }
        return "pro";
    }
}
