/*
 * Describes one zip archive to fetch and unpack. It holds an id, download URL, archive name and
 * int size, destination and output paths, and a class name. It also has int values for extracted,
 * total files and an index count. Fields are package-private and reached through getters and
 * setters that store and return values unchanged.
 */
package com.cytavik.model;

public class zipModel {
    String id,download_url,zip_name,dest_path,output_path,class_name;
    /**
     * zip_size is an int, so it holds at most 2,147,483,647. A larger size would have to be
     * narrowed before it fits.
     */
    int extracted,zip_size,total_zip_files,index_count;

    public zipModel() {
    }

    /**
     * Parameter order differs from the field declarations: zip_size comes fourth, between zip_name
     * and dest_path, and extracted sits between dest_path and output_path. Neighbouring parameters
     * often share a type, so swapping two Strings or two ints compiles silently.
     */
    public zipModel(String id, String download_url, String zip_name, int zip_size, String dest_path, int extracted
            , String output_path, String class_name, int total_zip_files, int index_count) {
        this.id = id;
        this.download_url = download_url;
        this.zip_name = zip_name;
        this.zip_size = zip_size;
        this.dest_path = dest_path;
        this.extracted = extracted;
        this.output_path = output_path;
        this.class_name = class_name;
        this.total_zip_files = total_zip_files;
        this.index_count = index_count;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getOutput_path() {
        return output_path;
    }

    public void setOutput_path(String output_path) {
        this.output_path = output_path;
    }

    public int getExtracted() {
        return extracted;
    }

    public void setExtracted(int extracted) {
        this.extracted = extracted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getZip_name() {
        return zip_name;
    }

    public void setZip_name(String zip_name) {
        this.zip_name = zip_name;
    }

    public int getZip_size() {
        return zip_size;
    }

    public void setZip_size(int zip_size) {
        this.zip_size = zip_size;
    }

    public String getDest_path() {
        return dest_path;
    }

    public void setDest_path(String dest_path) {
        this.dest_path = dest_path;
    }

    public int getTotal_zip_files() {
        return total_zip_files;
    }

    public void setTotal_zip_files(int total_zip_files) {
        this.total_zip_files = total_zip_files;
    }

    public int getIndex_count() {
        return index_count;
    }

    public void setIndex_count(int index_count) {
        this.index_count = index_count;
    }
}
