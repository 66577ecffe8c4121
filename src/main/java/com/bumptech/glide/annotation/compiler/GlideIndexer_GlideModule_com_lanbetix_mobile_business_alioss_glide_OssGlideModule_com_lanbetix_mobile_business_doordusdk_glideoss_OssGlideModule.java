/*
 * Empty public class with no members; only its name carries information.
 */
package com.bumptech.glide.annotation.compiler;

public class GlideIndexer_GlideModule_com_lanbetix_mobile_business_alioss_glide_OssGlideModule_com_lanbetix_mobile_business_doordusdk_glideoss_OssGlideModule {
}
