package com.valridor.api.comments;

/**
 * Body of the comment delete and vote calls, e.g. {"status": true}. Callers only look at the
 * status code and read nothing of it, but the body must still be JSON for the converter.
 */
public class CommentsGeneralResponse {
}
