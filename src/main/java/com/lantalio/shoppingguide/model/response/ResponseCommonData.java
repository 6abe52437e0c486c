/*
 * Gson target for the home/index-init answer, which does not fit ResponseData<T>. Its data holds
 * the editor_say link, the float ad, index_effects, the share text and link, the personal page map
 * and the newest version. Gson fills the fields by their JSON names, so renaming a field breaks
 * its mapping.
 */
package com.lantalio.shoppingguide.model.response;

import com.lantalio.shoppingguide.model.CommonEditorSayBean;
import com.lantalio.shoppingguide.model.JumpBean;

import java.util.Map;

/**
 * The answer of home/index-init: the app's config.
 */
public class ResponseCommonData {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * When the answer lacks a key, Gson leaves that field null, and a missing map or version stays
     * null as well.
     */
    public static class DataBean {
        private CommonEditorSayBean editor_say;
        private JumpBean float_ad;
        private String index_effects;
        private String share_text;
        private String share_link;
        /**
         * The page each personal entry opens, keyed by the entry's statistics code.
         */
        private Map<String, String> personal_pages;
        private VersionBean version;

        public CommonEditorSayBean getEditor_say() {
            return editor_say;
        }

        public JumpBean getFloat_ad() {
            return float_ad;
        }

        public String getIndex_effects() {
            return index_effects;
        }

        public String getShare_text() {
            return share_text;
        }

        public String getShare_link() {
            return share_link;
        }

        public Map<String, String> getPersonal_pages() {
            return personal_pages;
        }

        public VersionBean getVersion() {
            return version;
        }
    }

    /**
     * The newest version of the app, where to read about it and where to download it.
     */
    public static class VersionBean {
        /**
         * An int, unlike version_name, so it can be compared as a number.
         */
        private int version_code;
        private String version_name;
        private String page_url;
        private String download_url;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getPage_url() {
            return page_url;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
