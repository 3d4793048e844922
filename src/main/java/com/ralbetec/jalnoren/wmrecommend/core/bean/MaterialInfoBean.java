/*
 * Holds the image and video material references for one item: five PicMaterialBean slots and one
 * VideoMaterialBean slot. AppInfoBean extends this class, so every app record exposes these
 * accessors.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

public class MaterialInfoBean {
    /**
     * Each slot is null until it is set. Getters return the stored reference, so changes made
     * through a returned object are seen by every holder of this bean.
     */
    private PicMaterialBean landscapeMinPic,landscapePic, logoUrl, recommendEntrancePic,
            verticalPic;
    /**
     * The only video slot. Unlike the other slots, it holds a VideoMaterialBean.
     */
    private VideoMaterialBean landscapeVideo;

    public PicMaterialBean getLandscapeMinPic() {
        return landscapeMinPic;
    }

    public PicMaterialBean getLandscapePic() {
        return landscapePic;
    }

    public VideoMaterialBean getLandscapeVideo() {
        return landscapeVideo;
    }

    public PicMaterialBean getLogoUrl() {
        return logoUrl;
    }

    public PicMaterialBean getRecommendEntrancePic() {
        return recommendEntrancePic;
    }

    public PicMaterialBean getVerticalPic() {
        return verticalPic;
    }

    public void setLandscapeMinPic(PicMaterialBean landscapeMinPic) {
        this.landscapeMinPic = landscapeMinPic;
    }

    public void setLandscapePic(PicMaterialBean landscapePic) {
        this.landscapePic = landscapePic;
    }

    public void setLandscapeVideo(VideoMaterialBean landscapeVideo) {
        this.landscapeVideo = landscapeVideo;
    }

    public void setLogoUrl(PicMaterialBean logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setRecommendEntrancePic(PicMaterialBean recommendEntrancePic) {
        this.recommendEntrancePic = recommendEntrancePic;
    }

    public void setVerticalPic(PicMaterialBean verticalPic) {
        this.verticalPic = verticalPic;
    }
}
