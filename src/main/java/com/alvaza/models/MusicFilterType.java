package com.alvaza.models;

/**
 * Voice and room effects of a recording or an edit; stored by ordinal, so the order stays. A voice moves the pitch
 * by its semitones (keeping the tempo); a room adds its delayed copies (Debian's ffmpeg aecho: in gain, out gain,
 * delays in ms, decays): a short dense reverb, a long distinct echo, a karaoke slap, a small room, a dance hall, a
 * hard metal hall, an arena's late returns.
 */
public enum MusicFilterType {
    MUSIC_FILTER_NORMAL(0, null), MUSIC_FILTER_BOY(-4, null), MUSIC_FILTER_GIRL(6, null),
    MUSIC_FILTER_MONSTER(-9, null), MUSIC_FILTER_CARTOON(9, null),
    MUSIC_FILTER_REVERB(0, "aecho=0.8:0.7:30|50|70|90:0.45|0.35|0.25|0.15"),
    MUSIC_FILTER_ECHO(0, "aecho=0.8:0.8:300|600:0.5|0.25"),
    MUSIC_FILTER_KTV(0, "aecho=0.8:0.8:80|160:0.4|0.2"),
    MUSIC_FILTER_ROOM(0, "aecho=0.8:0.9:10|20|30:0.3|0.2|0.1"),
    MUSIC_FILTER_DANCE(0, "aecho=0.8:0.8:120|240|360:0.4|0.3|0.2"),
    MUSIC_FILTER_FACTORY(0, "aecho=0.8:0.8:40|80|120|160:0.5|0.45|0.4|0.35,highpass=f=300"),
    MUSIC_FILTER_ARENA(0, "aecho=0.8:0.9:200|400|600|800:0.4|0.3|0.2|0.1"),
    MUSIC_FILTER_CUSTOM(0, null);

    private final int semitones;
    private final String room;

    MusicFilterType(int semitones, String room) {
        this.semitones = semitones;
        this.room = room;
    }

    /** The type of an ordinal; NORMAL for one out of range. */
    public static MusicFilterType valueOf(int ordinal) {
        MusicFilterType[] all = values();
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : MUSIC_FILTER_NORMAL;
    }

    /**
     * ffmpeg's filter graph for this effect played at tempo with its pitch moved by a further semitones; null when
     * the sound stays as it is.
     */
    public String graph(float tempo, float semitones) {
        double pitch = Math.pow(2, (this.semitones + semitones) / 12.0);
        String stretch = tempo == 1 && pitch == 1 ? null
                : String.format(java.util.Locale.ROOT, "apad=pad_dur=1,rubberband=tempo=%.4f:pitch=%.4f", tempo, pitch);
        return stretch == null ? room : room == null ? stretch : stretch + "," + room;
    }
}
