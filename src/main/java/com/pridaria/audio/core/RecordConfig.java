/*
 * Serializable settings bundle that startRecording places in the service Intent as a single extra.
 * The audio format lives in a four-slot array read and written by index through the getters and
 * setters. The constructor fills that array through applyDefaults, so a fresh config already holds
 * a usable format.
 */
package com.pridaria.audio.core;

import com.alvaza.models.MusicFilterType;

import java.io.Serializable;

public class RecordConfig implements Serializable {

  /**
   * Null until setMusicType is called; nothing here gives it a default.
   */
  private MusicFilterType musicType;
  private int mode = 1;
  private int source = -1;
  private int gain = 100;
  // sample rate, channels, buffer size, bit depth
  private int[] formatParams = new int[4];
  private String filePath;

  private int volume = 100;

  public int getVolume() {
    return volume;
  }

  public int getMode() {
    return mode;
  }

  public int getBitDepth(){
    return formatParams[3];
  }

  public int getSampleRate(){
    return formatParams[0];
  }

  public int getBufferSize(){
    return formatParams[2];
  }

  public int getGain() {
    return gain;
  }

  public MusicFilterType getMusicType() {
    return musicType;
  }

  public int getSource() {
    return source;
  }

  public int getChannels() {
    return formatParams[1];
  }

  public String getFilePath() {
    return filePath;
  }

  public RecordConfig() {
    applyDefaults();
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setVolume(int volume) {
    this.volume = volume;
  }

  public void setBitDepth(int bitDepth) {
    this.formatParams[3] = bitDepth;
  }

  public void setBufferSize(int bufferSize){
    this.formatParams[2] = bufferSize;
  }

  public void setMusicType(MusicFilterType musicType) {
    this.musicType = musicType;
  }

  /**
   * Resets only the format slots: 44100 Hz, buffer size 16384, stereo, 16-bit. Mode, source, gain,
   * volume, musicType and filePath keep their values.
   */
  public void applyDefaults() {
    setSampleRate(44100);
    setBufferSize(16384);
    setChannels(2);
    setBitDepth(16);
  }

  public void setSampleRate(int sampleRate) {
    this.formatParams[0] = sampleRate;
  }

  public void setSource(int source) {
    this.source = source;
  }

  public void setGain(int gain) {
    this.gain = gain;
  }

  public void setChannels(int channels) {
    // Clamped to 1..2: setChannels(0) stores 1, setChannels(6) stores 2.
    formatParams[1] = Math.max(1, Math.min(2, channels));
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }
}
