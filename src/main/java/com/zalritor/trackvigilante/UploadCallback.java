/*
 * Reports an upload's outcome: the image URL on success, or the exception.
 */
package com.zalritor.trackvigilante;

public interface UploadCallback {
    void onUploadSuccess(String imageUrl);
    void onUploadError(Exception e);
}
