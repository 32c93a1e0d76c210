package com.hihonor.intelligent.bean;

/**
 * One event of a streamed (server-sent events) answer: the event's data as the server sent it,
 * under the id of the request it belongs to.
 */
public class StreamResult extends VerifiableExecuteResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
