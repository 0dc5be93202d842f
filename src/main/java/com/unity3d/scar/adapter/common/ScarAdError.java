/*
 * Defines ad errors for the GMA domain, with helpers that build not-loaded and missing-query
 * errors from a load request.
 */
package com.unity3d.scar.adapter.common;

import admodel.AdLoadRequest;

public final class ScarAdError extends ScarError {
    /**
     * Given only extra arguments, the code is SCAR_NOT_PRESENT and the message is null.
     */
    public ScarAdError(Object... args) {
        super(ScarErrorCode.SCAR_NOT_PRESENT, null, args);
    }

    public ScarAdError(ScarErrorCode code, String message, Object... args) {
        super(code, message, args);
    }

    @Override
    public final String getDomain() {
        return "GMA";
    }

    /**
     * The message embeds the placement id, so placement "p1" gives "Cannot show ad that is not
     * loaded for placement p1"; the placement id, request metadata and message are then passed as
     * extra arguments.
     */
    public static ScarAdError createAdNotLoadedError(AdLoadRequest loadRequest) {
        String message = String.format("Cannot show ad that is not loaded for placement %s",
                loadRequest.placementId);
        return new ScarAdError(ScarErrorCode.AD_NOT_LOADED_ERROR, message,
                loadRequest.placementId, loadRequest.metadata, message);
    }

    public static ScarAdError createQueryNotFoundError(AdLoadRequest loadRequest) {
        String message = String.format("Missing queryInfoMetadata for ad %s",
                loadRequest.placementId);
        return new ScarAdError(ScarErrorCode.QUERY_NOT_FOUND_ERROR, message,
                loadRequest.placementId, loadRequest.metadata, message);
    }
}
