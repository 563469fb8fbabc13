/*
 * Holds one grid entry as the AsymmetricItem the grid library asks for spans, plus the name, type,
 * path, duration and date a tile uses. Everything is set through the constructor; only name and
 * path have setters, so the rest stays as built. writeToParcel flattens every field in a fixed
 * order.
 */
package com.alnera.datamodel;

import android.os.Parcel;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

import java.util.Date;

/**
 * One file of a grid: its tile spans, its position id, and what the tile shows and opens.
 */
public class VideoFile implements AsymmetricItem {
    private int columnSpan;
    private int rowSpan;
    /**
     * Position of the entry in its list; ConvertedVideos passes the list size just before adding,
     * so ids run 0, 1, 2 in scan order.
     */
    private int id;
    private String name;
    private String type;
    private String path;
    private long duration;
    private Date date;

    public VideoFile(int columnSpan, int rowSpan, int id, String name, String type, String path, long duration, Date date) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.id = id;
        this.name = name;
        this.type = type;
        this.path = path;
        this.duration = duration;
        this.date = date;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name cut to at most length characters.
     */
    public String getNameByLength(int length) {
        // Example: name "holiday" with length 4 gives "holi"; a name no longer than length comes
        // back whole. A null name throws.
        return name.length() > length ? name.substring(0, length) : name;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(path);
        dest.writeLong(duration);
        // A null date is written as 0, so the parcel keeps the same field count; a null date and a
        // date at time 0 are written alike.
        dest.writeLong(date == null ? 0 : date.getTime());
    }
}
