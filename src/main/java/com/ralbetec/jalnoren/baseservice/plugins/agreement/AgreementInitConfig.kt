/*
 * Holds the asset paths for the preview's back and front images, shared as one mutable instance.
 */
package com.ralbetec.jalnoren.baseservice.plugins.agreement

class AgreementInitConfig {
    var previewBackImagePath = "bbs_main/preview_back"
    var previewFrontImagePath = "bbs_main/preview_front"


    companion object {
        /**
         * Created once, so a path changed through instance is seen by every later reader.
         */
        private val INSTANCE = AgreementInitConfig()

        @JvmStatic
        val instance: AgreementInitConfig
            get() = INSTANCE
    }
}
