/*
 * Sends one JSON POST as soon as it is constructed and reports the outcome through exactly one of
 * success or fail. send first writes the serialized parameters, then reads the whole reply, and
 * only after both steps succeed does it call success.
 */
package org.tallebex.net;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

/**
 * 构造即发送：以POST把参数（JSON）发往url，返回文本交给success，失败（IO、HTTP错误状态）交给fail。
 * isSync为true时在构造器返回前完成，否则在新线程中完成。
 */
public abstract class Request {

    public Request(String url, boolean isSync) {
        // With no parameters, the body sent is an empty JSON object.
        this(url, new LinkedHashMap<String, Object>(), isSync);
    }

    public Request(String url, LinkedHashMap<String, Object> params, boolean isSync) {
        if (isSync) {
            send(url, params);
        } else {
            // In async mode both callbacks run on the new thread, not on the caller's thread.
            new Thread(() -> send(url, params)).start();
        }
    }

    private void send(String url, LinkedHashMap<String, Object> params) {
        StringBuffer json = new StringBuffer();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8));
            }
            // HTTP错误状态时getInputStream抛出IOException
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                // readLine drops line breaks, so success receives the reply's lines joined without
                // separators.
                while ((line = reader.readLine()) != null) {
                    json.append(line);
                }
            }
        } catch (Exception e) {
            fail(e);
            return;
        }
        // success is called outside the try block, so an exception thrown by success does not turn
        // into a fail call; in sync mode it reaches the constructor's caller.
        success(json);
    }

    public abstract void success(StringBuffer json);

    public abstract void fail(Exception e);
}
