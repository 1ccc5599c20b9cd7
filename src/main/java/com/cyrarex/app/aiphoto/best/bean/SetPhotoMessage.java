package com.cyrarex.app.aiphoto.best.bean;

/**
 * Posted when the AI service has a photo id for the face animation: the id and the photo as Base64.
 */
public class SetPhotoMessage {
    private final String photoId;
    private final String photoImage;

    public SetPhotoMessage(String photoId, String photoImage) {
        this.photoId = photoId;
        this.photoImage = photoImage;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getPhotoImage() {
        return photoImage;
    }
}
