/*
 * Reports total RAM by reading the MemTotal line of /proc/meminfo and converting its kB figure to
 * gigabytes rounded to one decimal. A missing line or any read or parse failure yields 0.
 */
package com.hihonor.intelligent.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceUtil {
    private static final int BUFFER_SIZE = 2048;

    private static final int DECIMAL_CONVERSION_SIZE = 1024;

    private static final String FILENAME_PROC_MEMINFO = "/proc/meminfo";

    private static final String TAG = "DeviceUtil";

    private static double getMemorySize(String memName) {
        FileReader fr = null;
        try {
            fr = new FileReader(FILENAME_PROC_MEMINFO);

            BufferedReader br = new BufferedReader(fr, BUFFER_SIZE);
            String tempStr;
            String content = "";

            String str;
            while (null != (str = br.readLine())) {
                // Only the first line that contains the name followed by a colon is kept, starting
                // from that name.
                if (str.contains(memName + ":")) {
                    content = str.substring(str.indexOf(memName + ":"));
                    break;
                }
            }

            br.close();
            // All non-digit characters are stripped, so "MemTotal:  8000000 kB" becomes "8000000";
            // an empty string fails the pattern, and the method returns 0.
            if (Pattern.compile("^[0-9]+$").matcher(content.replaceAll("\\D+", "")).find()) {
                // Dividing by 1024 twice turns kB into GB: 8000000 / 1048576 ≈ 7.63, formatted as
                // "7.6 " with a trailing space that parseDouble ignores, giving 7.6.
                // Integer.parseInt throws above Integer.MAX_VALUE kB, and the catch turns that
                // into 0.
                tempStr = new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US)).format(
                        Double.parseDouble("" + (long) Integer.parseInt(content.replaceAll("\\D+", "")))
                                / DECIMAL_CONVERSION_SIZE / DECIMAL_CONVERSION_SIZE);
                double result = Double.parseDouble(tempStr);
                LogUtil.info(TAG, "get mobile phone " + memName + " is :" + result);
                return result;
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "get mobile phone" + memName + "happen Exception.");
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "get mobile phone" + memName + "fr IOException.");
                }
            }
        }

        LogUtil.info(TAG, "can not get mobile phone " + memName);

        return 0;
    }

    /**
     * This function  to get the total computer memory.
     *
     * @return the computer memory size.
     */
    public static double getTotalMemorySize() {
        return getMemorySize("MemTotal");
    }
}
