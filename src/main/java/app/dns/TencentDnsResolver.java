/*
 * Resolves host names by sending a GET request to an HTTP DNS server and turning the reply body
 * into CacheEntry records. resolveAll joins the requested domains with commas and builds the URL
 * in one of two ways. On the https path the list goes in plain form with the token. On the http
 * path the list is encrypted with AES when an AES key was given, otherwise with DES, and the URL
 * names the algorithm and client id. On the http path the reply is decrypted with the same cipher,
 * then split by parseResponse and parseLine into entries whose tags hold the addresses. lookup is
 * a one-host wrapper, and failures inside resolveAll are logged and become an empty list.
 */
package app.dns;

import android.text.TextUtils;
import android.util.Base64;

import util.StringHelpers;

import app.codec.ByteCodec;
import app.config.CacheEntry;
import app.network.NetworkLog;

import dns2.DnsResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class TencentDnsResolver implements DnsResolver {
    /**
     * Both server hosts are kept as Base64 literals and decoded once when the class loads. Flag 2
     * is Base64.NO_WRAP. getServer picks the secondary host for https and the primary host for
     * http.
     */
    public static final String primaryServer =
            new String(Base64.decode("MTE5LjI5LjI5Ljk4", 2), StandardCharsets.UTF_8);
    public static final String secondaryServer =
            new String(Base64.decode("MTE5LjI5LjI5Ljk5", 2), StandardCharsets.UTF_8);
    /**
     * Sent as the id query parameter on the http path only.
     */
    public String clientId;
    /**
     * Used as both the connect timeout and the read timeout of each request.
     */
    public int timeoutMillis = 2000;
    public boolean useHttps;
    public String desKey;
    public String aesKey;
    /**
     * Chooses AES with aesKey over DES with desKey, in both encrypt and decrypt, so one resolver
     * always uses the same cipher in both directions.
     */
    public boolean useAes;
    /**
     * Appended to the query on the https path only.
     */
    public String token;

    /**
     * Builds a resolver for the encrypted http path. A non-empty aesKey turns AES on; otherwise
     * desKey is used. toMillis on a millisecond count returns it unchanged, so a timeout of 3000
     * gives 3000 ms.
     */
    public static TencentDnsResolver create(int timeout, String clientId, String aesKey, String desKey) {
        int timeoutMillis;
        try {
            timeoutMillis = (int) TimeUnit.MILLISECONDS.toMillis(timeout);
        } catch (Exception e) {
            NetworkLog.error("TencentDns", e.getMessage());
            timeoutMillis = 2000;
        }
        TencentDnsResolver resolver = new TencentDnsResolver();
        resolver.useHttps = false;
        resolver.useAes = (aesKey != null && aesKey.length() > 0);
        resolver.clientId = clientId;
        resolver.aesKey = aesKey;
        resolver.desKey = desKey;
        resolver.timeoutMillis = timeoutMillis;
        return resolver;
    }

    /**
     * Prefixes each domain with a comma and drops the first character of the result. For example,
     * [a.com, b.com] builds ",a.com,b.com" and returns "a.com,b.com". A null or empty list gives
     * null.
     */
    public static String joinDomains(List<String> domains) {
        if (domains == null || domains.isEmpty()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String domain : domains) {
            stringBuilder.append(",")
                    .append(domain);
        }
        return stringBuilder.substring(1);
    }

    @Override
    public final int getPriority() {
        return 2;
    }

    @Override
    public final List<CacheEntry> resolveAll(List<String> requestDomains) {
        NetworkLog.debug("TencentDns", ">> start load Tencent HttpDns");
        String url;
        // Domains travel unencrypted here with ttl=1. An empty list leaves url null, which ends
        // the call with an empty result.
        if (this.useHttps) {
            String dn = joinDomains(requestDomains);
            url = null;
            if (!TextUtils.isEmpty(dn)) {
                url = StringHelpers.appendToString(new StringBuilder("https://").append(getServer()).append("/d?dn=").append(dn)
                        .append("&token="), token, "&ttl=1");
            }
        } else {
            // The alg value sent, des or aes, matches the cipher that decrypt later applies to the
            // reply. A null domain list makes encrypt throw; the catch turns that into a null url.
            String domains = joinDomains(requestDomains);
            try {
                String dn = encrypt(domains);
                String alg = "des";
                if (this.useAes) {
                    alg = "aes";
                }
                url = "http://" + getServer() + "/d?dn=" + dn + "&ttl=1&alg=" + alg + "&id=" + this.clientId;
            } catch (Exception e) {
                NetworkLog.logger.log(3, "TencentDns", "getHttpQueryUrl error!", e);
                url = null;
            }
        }

        // Reached when there was nothing to ask for or the query could not be built.
        if (url == null) {
            return Collections.emptyList();
        }

        // The query carries the token and client id, so only the part before it is logged
        int queryStart = url.indexOf('?');
        NetworkLog.debug("TencentDns", ">> request url:" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
        try {
            URL realUrl = new URL(url);
            // Only http and https URLs get past this check, so the cast to HttpURLConnection below
            // holds.
            if (!realUrl.getProtocol().equalsIgnoreCase("http") && !realUrl.getProtocol().equalsIgnoreCase("https")) {
                NetworkLog.logger.log(6, "TencentDns", "The url: <" + url + "> is invalid.", null);
                return Collections.emptyList();
            }

            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            // The finally disconnects on every path, including the return of parsed entries from
            // inside the block.
            try {
            // Each wait is capped on its own. With the default 2000, connecting and each read may
            // take up to 2 s apiece.
            connection.setConnectTimeout(this.timeoutMillis);
            connection.setReadTimeout(this.timeoutMillis);
            connection.setRequestMethod("GET");
            connection.connect();
            // Any status other than 200 is logged and falls through to the empty list at the end.
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads the whole body in 1 KB chunks until read returns -1.
                while (true) {
                    int len = inputStream.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, len);
                }
                outputStream.close();
                inputStream.close();
                String result = outputStream.toString("UTF-8");
                // On the http path the body is encoded cipher text. It is decrypted with the same
                // key and algorithm that encrypted the query.
                if (!this.useHttps) {
                    result = decrypt(result);
                }
                NetworkLog.debug("TencentDns", ">> response:" + result);
                // The requested domains are passed along because a single-domain reply carries no
                // host name.
                return parseResponse(result, requestDomains);
            } else {
                NetworkLog.debug("TencentDns", ">> response is failed !");
            }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Covers decryption failures and a non-numeric TTL thrown by parseLine, as well as
            // network errors.
            NetworkLog.logger.log(3, "TencentDns", ">> response is failed with exception !", e);
            return Collections.emptyList();
        }
        return Collections.emptyList();
    }

    /**
     * Reverses encrypt. The text is decoded to bytes with ByteCodec. In AES mode the first 16
     * bytes are the CBC IV; DES/ECB uses no IV.
     */
    public final String decrypt(String result)
            throws
            IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String data;
        if (this.useAes) {
            String key = this.aesKey;
            byte[] raw = ByteCodec.decode(result);
            // The first 16 bytes are the IV, the rest is the cipher text
            byte[] iv = new byte[16];
            // A decoded reply shorter than 16 bytes gives a negative length here, so the array
            // allocation throws.
            int encryptedLength = raw.length - 16;
            byte[] encrypted = new byte[encryptedLength];
            System.arraycopy(raw, 0, iv, 0, 16);
            System.arraycopy(raw, 16, encrypted, 0, encryptedLength);
            // The UTF-8 bytes of aesKey are used directly as the key. AES accepts only 16, 24 or
            // 32 bytes, so any other length makes init throw InvalidKeyException.
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            data = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } else {
            byte[] raw = ByteCodec.decode(result);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // toDesKey keeps only the first 8 bytes of desKey, so longer keys differ from each
            // other only within those bytes.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CryptoUtils.toDesKey(this.desKey), "DES"));
            data = new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
        }

        return data;
    }

    /**
     * Encrypts the joined domain list and encodes the cipher bytes with ByteCodec, so the result
     * can be placed in the dn query parameter.
     */
    public final String encrypt(String str)
            throws
            IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        String dn;
        if (this.useAes) {
            String key = this.aesKey;
            byte[] plain = str.getBytes(StandardCharsets.UTF_8);
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] iv = new byte[16];
            // A fresh random IV per call means the same domain list encrypts differently on each
            // request.
            CryptoUtils.random.nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain);
            // The IV is sent in front of the cipher text
            byte[] output = new byte[encrypted.length + 16];
            System.arraycopy(iv, 0, output, 0, 16);
            System.arraycopy(encrypted, 0, output, 16, encrypted.length);
            // For example, a 10-byte list pads to one 16-byte block. With the IV in front that
            // gives 32 bytes before encoding.
            dn = new String(ByteCodec.encode(output), StandardCharsets.UTF_8);
        } else {
            String key = this.desKey;
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CryptoUtils.toDesKey(key), "DES"));
            // DES works in 8-byte blocks. The 11 bytes of "a.com,b.com" pad to 16 bytes of cipher
            // text.
            byte[] data = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            dn = new String(ByteCodec.encode(data), StandardCharsets.UTF_8);
        }
        return dn;
    }

    /**
     * With exactly one requested domain, the whole body is treated as that domain's record.
     * Otherwise each newline-separated line carries its own host name.
     */
    public final List<CacheEntry> parseResponse(String str, List<String> requestDomains) {
        List<CacheEntry> entries;
        if (str == null || str.length() == 0) {
            return Collections.emptyList();
        } else {
            entries = new ArrayList<>();
            if (requestDomains.size() == 1) {
                CacheEntry entry = parseLine(requestDomains.get(0), str);
                if (entry != null) {
                    entries.add(entry);
                }
            } else {
                for (String record : str.split("\n")) {
                    String[] parts = record.split(".:");
                    if (parts.length == 2) {
                        CacheEntry entry = parseLine(parts[0], parts[1]);
                        if (entry != null) {
                            entries.add(entry);
                        }
                    }
                }
            }

            return entries;
        }
    }

    public final CacheEntry parseLine(String hostname, String record) {
        if (record == null || record.length() == 0) {
            return null;
        }

        String[] parts = record.split(",");
        if (parts.length != 2) {
            return null;
        }

        String ips = parts[0];
        String ttl = parts[1];
        // An address field of "0" produces no entry.
        if (ips == null || ips.equals("0")) {
            return null;
        }

        CacheEntry.Builder entryBuilder = new CacheEntry.Builder(hostname);
        entryBuilder.type = 2;
        int intervalInSeconds = Integer.parseInt(ttl);
        entryBuilder.setTtlSeconds(intervalInSeconds);
        // The entry is stamped with the current time and with the server that answered.
        entryBuilder.lastUpdateMillis = System.currentTimeMillis();
        entryBuilder.tags = Arrays.asList((parts[0].split(";")));
        entryBuilder.source = getServer();
        return new CacheEntry(entryBuilder);
    }

    public final String getServer() {
        String host = null;
        // TextUtils.isEmpty(null) is true, so a host is always picked from useHttps.
        if (TextUtils.isEmpty(null)) {
            host = this.useHttps ? secondaryServer : primaryServer;
        }
        return host;
    }

    @Override
    public final CacheEntry lookup(String hostname) {
        // On the single-domain path the whole reply is parsed for this host, so at most one entry
        // comes back.
        List<CacheEntry> result = resolveAll(Collections.singletonList(hostname));
        if (result != null && !result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

}
