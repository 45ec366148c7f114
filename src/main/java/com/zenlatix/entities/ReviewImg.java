package com.zenlatix.entities;

import java.util.List;

/**
 * The user's own photos of an ad, kept on the device: the file names in imgList, inside the
 * directory path.
 */
public class ReviewImg {

    private Integer id;
    private String path;
    private List<String> imgList;

    public ReviewImg(Integer id, String path, List<String> imgList) {
        this.id = id;
        this.path = path;
        this.imgList = imgList;
    }

    public Integer getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
