/*
 * Gson request body carrying a single attachment string, serialized under the JSON key attachment.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

public class AttachmentBody {
    @SerializedName("attachment")
    public String attachment;

    public AttachmentBody(String attachment) {
        this.attachment = attachment;
    }
}
