/*
 * Serializable description of one program. It holds text metadata such as titles, people, dates
 * and summary, a float rating and an int restriction value, and paging counters stored as strings.
 * It also holds four lists of genre, location, streaming and web media entries. Every accessor is
 * a plain get or set with no validation; toString is the only method with logic, and it reports
 * only the streaming names.
 */
package com.quatavia.entity;

import java.io.Serializable;
import java.util.List;

public class ProgrameObjectBean implements Serializable {

    /**
     * A fixed serial version keeps serialized instances matched to this constant instead of a hash
     * computed from the class, so compatible field changes do not break stored or passed data.
     */
    private static final long serialVersionUID = -638731067311227568L;
    private String alias;
    private String actor;
    private String created_timestamp;
    private String current_num;
    private String dabstract;
    private String description;
    private String director;
    /**
     * The four list fields start null, and the setters store the caller's list reference
     * unchanged. Java serialization of this object also writes every element of each list, so
     * those element types must be serializable for writing to succeed.
     */
    private List<ProgrameGenreBean> genre;
    private List<ProgrameLocationBean> location;
    /**
     * Primitive fields default to 0.0 and 0 when never set, which cannot be told apart from a real
     * zero value.
     */
    private float movierate;
    private String note;
    /**
     * The same three paging counters as on the page envelope, repeated here as strings on each
     * item.
     */
    private String num_results;
    private String page;
    private String program_code;
    private String releasedate;
    private int restricted;
    private String sequence;
    private String short_title;
    private List<ProgrameStreamingBean> streaming;
    private String summary;
    private String title;
    private String total_num;
    private String total_pages;
    private List<ProgrameWebMediaBean> webmedia;

    public String getActor() {
        return actor;
    }

    public String getAlias() {
        return alias;
    }

    public String getCreated_timestamp() {
        return created_timestamp;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public String getDabstract() {
        return dabstract;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public List<ProgrameGenreBean> getGenre() {
        return genre;
    }

    public List<ProgrameLocationBean> getLocation() {
        return location;
    }

    public float getMovierate() {
        return movierate;
    }

    public String getNote() {
        return note;
    }

    public String getNum_results() {
        return num_results;
    }

    public String getPage() {
        return page;
    }

    public String getProgram_code() {
        return program_code;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public int getRestricted() {
        return restricted;
    }

    public String getSequence() {
        return sequence;
    }

    public String getShort_title() {
        return short_title;
    }

    public List<ProgrameStreamingBean> getStreaming() {
        return streaming;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public List<ProgrameWebMediaBean> getWebmedia() {
        return webmedia;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCreated_timestamp(String created_timestamp) {
        this.created_timestamp = created_timestamp;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public void setDabstract(String dabstract) {
        this.dabstract = dabstract;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setGenre(List<ProgrameGenreBean> genre) {
        this.genre = genre;
    }

    public void setLocation(List<ProgrameLocationBean> location) {
        this.location = location;
    }

    public void setMovierate(float movierate) {
        this.movierate = movierate;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNum_results(String num_results) {
        this.num_results = num_results;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setProgram_code(String program_code) {
        this.program_code = program_code;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public void setRestricted(int restricted) {
        this.restricted = restricted;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public void setStreaming(List<ProgrameStreamingBean> streaming) {
        this.streaming = streaming;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

    public void setWebmedia(List<ProgrameWebMediaBean> webmedia) {
        this.webmedia = webmedia;
    }

    @Override
    public String toString() {
        // Output is "Name =" plus each streaming name and a newline; e.g. streams A and B give
        // "Name =A\nName =B\n", and an empty list gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        // Indexes straight into streaming, so it must be non-null; no other field, title included,
        // appears in the result.
        for (int i = 0; i < streaming.size(); i++) {
            stringBuffer.append("Name =").append(
                    streaming.get(i).getStreaming_name()).append("\n");
        }

        return stringBuffer.toString();
    }

}
