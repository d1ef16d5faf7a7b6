/*
 * Nests the item type of a play list.
 */
package com.selvarex.muyu.beans;

public class PlayDetailBean {

    /**
     * name and url have getters only and are filled by Gson, as the tests do; checkPlay marks the
     * item chosen for play.
     */
    public static class MaterialsBean {
        private String name;
        private String url;
        private boolean checkPlay;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public boolean isCheckPlay() {
            return checkPlay;
        }

        public void setCheckPlay(boolean checkPlay) {
            this.checkPlay = checkPlay;
        }
    }
}
