package com.hihonor.intelligent.tts.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Body of a synthesis: the text, its language, the voice (person), the audio type and the speed
 * and pitch on a 1-100 scale where 50 is normal.
 */
public class SpeechSynthesizerRequest extends CommonRequest {
    private String id;

    private String text;

    private String language;

    private int person;

    private String audioType;

    private int speed = 50;

    private int pitch = 50;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getPitch() {
        return pitch;
    }
}
