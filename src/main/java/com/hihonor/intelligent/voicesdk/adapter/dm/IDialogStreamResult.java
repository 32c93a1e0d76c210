package com.hihonor.intelligent.voicesdk.adapter.dm;

/**
 * One part of a streamed dialog answer as the SDK hands it on, whichever engine sent it: its data
 * and its type (the engine's part or end marker).
 */
public class IDialogStreamResult {
    private String data;

    private int type;

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
