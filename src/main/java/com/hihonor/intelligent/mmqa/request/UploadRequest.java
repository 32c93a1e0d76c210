package com.hihonor.intelligent.mmqa.request;

import com.hihonor.intelligent.llm.request.BaseUploadFileRequest;

/**
 * An image upload for a later question; the resource type defaults to "IMAGE".
 */
public class UploadRequest extends BaseUploadFileRequest {
}
