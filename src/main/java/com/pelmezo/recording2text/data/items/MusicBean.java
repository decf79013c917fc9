/*
 * Holds one music entry as a plain mutable bean: an id, a name and a path, set all at once by the
 * full constructor or one by one after the empty constructor.
 */
package com.pelmezo.recording2text.data.items;

/**
 * A music entry kept in the database (table MUSIC_BEAN).
 */
public class MusicBean {

    /**
     * id is a boxed Long, so it stays null until it is set.
     */
    private Long id;
    private String name;
    private String path;

    public MusicBean(Long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public MusicBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The fields are joined without quotes, so a null field prints as null.
     */
    @Override
    public String toString() {
        return "MusicBean{" + "id=" + id + ", " + "name=" + name + ", " + "path=" + path + '}';
    }
}
