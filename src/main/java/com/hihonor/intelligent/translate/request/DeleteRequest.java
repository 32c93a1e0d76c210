package com.hihonor.intelligent.translate.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Body of the translation data delete call: only the endpoint, whose device id names what to delete.
 */
public class DeleteRequest extends CommonRequest {
}
