/*
 * Computes a file's MD5 digest as a lowercase hexadecimal string, reading the file in 8 KB chunks.
 * It returns "" when the file cannot be opened or read, or when MD5 is unavailable.
 */
package com.hihonor.intelligent.util;

import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(FileUtil.class);

    /**
     * The constructor.
     */
    private FileUtil() {
    }

    /**
     * Calculate md5.
     *
     * @param filePath path of file.
     * @return md5 of file.
     */
    public static String calculateMd5(String filePath) {
        try (FileInputStream fis = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192]; // 每次读取的缓冲区大小
            int bytesRead;
            // 循环读取文件内容并更新摘要
            while ((bytesRead = fis.read(buffer)) > 0) {
                // Only the bytes actually read are fed to the digest, so a short final chunk adds
                // no stale buffer data.
                digest.update(buffer, 0, bytesRead);
            }
            // 获取完整的MD5值
            byte[] md5Bytes = digest.digest();
            // 将MD5值转换为十六进制字符串
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Each byte becomes two hex digits: 0x0A gives "a", which is padded to "0a", so a
                // successful result is always 32 characters.
                String hex = Integer.toHexString(0xFF & md5Bytes[i]);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (IOException | SecurityException | NoSuchAlgorithmException e) {
            LOG.warn("calculateMd5 exception");
        }
        return "";
    }
}
