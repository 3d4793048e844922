package com.ralbetec.jalnoren.agreement.core.activity

/**
 * The agreement page for portrait screens; the manifest fixes its orientation.
 */
class AgreementTitlePortraitActivity : AgreementTitleActivity()
