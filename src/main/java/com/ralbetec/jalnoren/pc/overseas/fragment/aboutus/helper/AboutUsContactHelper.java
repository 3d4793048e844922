/*
 * Builds the list of contact entries shown on the About Us page and picks a fallback icon for each
 * one. getContacts takes the configured list from AboutUsUnit. When that list is null it returns
 * three built-in entries (Email, Facebook, Instagram) whose URLs come from string resources;
 * otherwise it drops repeated types and unopenable entries and caps the result. The icon paths are
 * resolved once when the class loads and are shared by the builders and getIconForContact.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.helper;

import com.google.gson.internal.LinkedTreeMap;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关于我们联系方式处理
 *
 */
public class AboutUsContactHelper {

    /**
     * Upper bound on the entries getContacts keeps from configured data; the built-in default list
     * does not pass through this cap.
     */
    private static final int MAX_CONTACTS = 3;

    private static final String emailIcon = AssetsUtil.getFilePath("pc_about_us/about_us_ic_email.png");
    private static final String facebookIcon = AssetsUtil.getFilePath("pc_about_us/about_us_ic_fb.png");
    private static final String instagramIcon = AssetsUtil.getFilePath("pc_about_us/about_us_ic_ins.png");
    private static final String youtubeIcon = AssetsUtil.getFilePath("pc_about_us/about_us_ic_youtube.png");
    private static final String tiktokIcon = AssetsUtil.getFilePath("pc_about_us/about_us_ic_tiktok.png");

    /***
     * 邮箱
     * @return
     */
    private static ContactBean createEmailContact() {
        ContactBean bean = new ContactBean();
        bean.setType("Email");
        bean.setName("Email");
        bean.setImage(emailIcon);
        bean.setOpenType(0);
        bean.setUrl(AppContextHolder.getContext().getString(R.string.about_us_email_url));
        return bean;
    }

    public static List<ContactBean> getContacts() {
        List<ContactBean> data = AboutUsUnit.getContactInfo();

        // Only null gets the defaults; an empty list is returned as is, so the page then shows no
        // contacts.
        if (data == null) {
            List<ContactBean> list = new ArrayList<>();
            list.add(createEmailContact());
            list.add(createFacebookContact());
            list.add(createInstagramContact());

            return list;
        } else {
            if (data.isEmpty()) {
                return data;
            } else {
                {
                    // LinkedTreeMap iterates in insertion order, so keying by type keeps the first
                    // openable entry of each type in source order. The size check runs after every
                    // item, so the loop stops once three are kept. Example: types Email, Email,
                    // Facebook with open type 2, Youtube, TikTok give Email, Youtube, TikTok; the
                    // second Email is a duplicate and that Facebook entry is not openable.
                    Map<String, ContactBean> contactMap = new LinkedTreeMap<>();
                    for (ContactBean item : data) {
                        if (!contactMap.containsKey(item.getType())) {
                            if (isOpenable(item)) {
                                contactMap.put(item.getType(), item);
                            }
                        }
                        if (contactMap.size() >= MAX_CONTACTS) {
                            break;
                        }
                    }
                    data = new ArrayList<>(contactMap.values());
                }

            }

            return data;
        }
    }

    /***
     * 创建Facebook
     * @return
     */
    private static ContactBean createFacebookContact() {
        ContactBean bean = new ContactBean();
        bean.setType("Facebook");
        bean.setName("Facebook");
        bean.setImage(facebookIcon);
        bean.setOpenType(1);
        bean.setUrl(AppContextHolder.getContext().getString(R.string.about_us_fb_url));
        return bean;
    }

    /***
     * 创建Instagram
     * @return
     */
    private static ContactBean createInstagramContact() {
        ContactBean bean = new ContactBean();
        bean.setType("Instagram");
        bean.setName("Instagram");
        bean.setImage(instagramIcon);
        bean.setOpenType(1);
        bean.setUrl(AppContextHolder.getContext().getString(R.string.about_us_ig_url));
        return bean;
    }

    /***
     * 是否支持打开
     * @param bean
     * @return
     */
    private static boolean isOpenable(ContactBean bean) {
        // Only open types 0 and 1 count, the two cases AboutUsFragment dispatches to email and
        // browser.
        if (bean.getOpenType() == 0 || bean.getOpenType() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取默认图标
     *
     * @param bean 数据实体
     * @return 图标路径
     */
    public static String getIconForContact(ContactBean bean) {
        String url;
        // Case-sensitive match on the type; unmatched types fall back to the email icon, and a
        // null type throws NullPointerException from the string switch.
        switch (bean.getType()) {
            case "TikTok":
                url = tiktokIcon;
                break;
            case "Facebook":
                url = facebookIcon;
                break;
            case "Youtube":
                url = youtubeIcon;
                break;
            case "Instagram":
                url = instagramIcon;
                break;
            case "Email":
            default:
                url = emailIcon;
                break;
        }

        return url;

    }
}
