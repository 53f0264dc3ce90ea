/*
 * Holds one app listing record as public fields and carries it across Android components through a
 * Parcel. The private Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so adding or reordering a field means changing both methods in step. Images travel as a
 * plain string list: writeToParcel flattens img_arr through Img.toString, and the reading
 * constructor fills img_strs and rebuilds img_arr from it. A few values go through accessors that
 * normalise them: getVersion_key makes up a key when none is stored, getGradecount never returns
 * zero, and setIshasUpdate turns null or empty into "0".
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class App  implements Parcelable    {



    /**
     * Meant to hold one of the STATUS codes below and is 0 (normal_free) by default; it is the
     * first value in the parcel, written as an int.
     */
    public int status = 0;

    /**
     * Integer codes from 0 to 6, compared against status by value.
     */
    public static class STATUS {
        public static int normal_free     = 0;
        public static int normal_nofree   = 1;
        public static int downloading     = 2;
        public static int installing      = 3;
        public static int installed       = 4;
        public static int uninstalled     = 5;
        public static int update          = 6;
    }

    public int visitCount;
    public String addTime;
    public String author;

    /**
     * Kept as a string and also appended, after an underscore, to generated version keys.
     */
    public String id;
    public String cat_id;
    public String cat_name;
    public String copyright;
    public String dcount;
    public String detail_link;
    public String developers_of_other_app;
    public String download_path;
    public String rmb_price;
    public String usd_price;
    public String eur_price;
    public String excerpt;
    public String face_path;
    public String img;

    public String info_path;

    /**
     * Parcelled as the raw field, not through getVersion_key, so an unset key stays null after a
     * round trip and is generated again on each read.
     */
    private String version_key;
    // Returns the stored key, or a fresh timestamp-based key when none is set
    public String getVersion_key() {
        // Formats the current time as ten digits, two each for month, day, hour, minute and
        // second.
        SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("MMddHHmmss");
        Date   curDate   =   new  Date();
        String   str   =   formatter.format(curDate);
        Random r = new Random();
        // first is 1 to 10, so first*123 adds a number from 123 to 1230 to the key.
        int first = r.nextInt(10) + 1;

        // The literal text "null" counts as unset, the same as null or empty.
        if(version_key != null && !"".equals(version_key) && !"null".equals(version_key))
        {
            return version_key;
        }
        // Both the time and the random part change between calls, so each call on an unset key can
        // return a different value; for example time text T, first 2 and id 7 give T246_7.
        return str+(first*123)+"_" + id;
    }
    public void setVersion_key(String version_key) {
        this.version_key = version_key;
    }

    public String integral;
    public boolean is_recommend;
    public boolean ismpk;
    public String lan;
    public String lan_id;
    public String latest_news;
    public String package_name;
    public String pos_id;
    public String preview_mpk_path;
    public String price;
    public String score;

    public int downloadflag;
    public String before_path;
    public String installChinnal;

    /**
     * Read and written only through getGradecount and setGradecount, and parcelled as an int.
     */
    private int socore_count;
    public int getGradecount() {

        // A count of 0 is reported as 1, so this getter never returns zero; any other value,
        // negatives included, passes through unchanged.
        return socore_count ==0?1:socore_count;
    }
    public void setGradecount(int gradecount) {
        this.socore_count = gradecount;
    }

    private String ishasUpdate;
    public String getIshasUpdate() {
        return ishasUpdate;
    }

    public void setIshasUpdate(String ishasUpdate) {
        // Null or empty becomes "0". The parcel constructor assigns the field directly, so a null
        // that was parcelled comes back null without this default.
        if(ishasUpdate == null || ishasUpdate.equals("")){
            ishasUpdate = "0" ;
        }
        this.ishasUpdate = ishasUpdate;
    }

    public String search_key;
    public String size;

    public String support_email;
    public String support_url;
    public String system_requirement;
    public String run_environment;
    public String system_support;
    public String title;
    public String uid;
    public String vcount;
    public String version;
    /**
     * Sent by writeToParcel and rebuilt by the parcel constructor by way of img_strs, not
     * parcelled as Img objects.
     */
    public ArrayList<Img> img_arr;

    // 是否通过QQ杀毒
    public boolean whether_through_QQ_antivirus;
    // 是否通过金山杀毒
    public boolean whether_through_gold_hill_antivirus;
    public boolean vip;



    /**
     * Initialised here, before any constructor body runs, so it is non-null when the parcel
     * constructor passes it to readStringList, which fills the given list.
     */
    public ArrayList<String> img_strs = new ArrayList<String>();

    public App() {

    }

    /**
     * Reads in the same order writeToParcel writes; a single mismatch shifts every later field.
     */
    private App(Parcel in) {
        status = in.readInt();
        addTime = in.readString();
        author = in.readString();
        id = in.readString();
        cat_id = in.readString();
        cat_name = in.readString();
        copyright = in.readString();
        dcount = in.readString();
        detail_link = in.readString();
        developers_of_other_app = in.readString();
        download_path = in.readString();
        rmb_price = in.readString();
        usd_price = in.readString();
        eur_price = in.readString();
        excerpt = in.readString();
        face_path = in.readString();
        img = in.readString();
        info_path = in.readString();
        integral = in.readString();
        // Booleans are stored as ints, 1 for true and 0 for false; any value other than 1 reads
        // back as false.
        is_recommend = in.readInt() ==1;
        ismpk = in.readInt()==1;
        lan = in.readString();
        lan_id = in.readString();
        latest_news = in.readString();
        package_name = in.readString();
        pos_id = in.readString();
        preview_mpk_path = in.readString();
        price = in.readString();
        score = in.readString();
        search_key = in.readString();
        size = in.readString();
        support_email = in.readString();
        support_url = in.readString();
        system_requirement = in.readString();
        run_environment = in.readString();
        system_support = in.readString();
        title = in.readString();
        uid = in.readString();
        vcount = in.readString();
        version = in.readString();
        version_key = in.readString();
        // vip and the two antivirus flags follow version_key in the stream, each as a 1/0 int.
        vip = in.readInt() == 1;
        whether_through_QQ_antivirus = in.readInt() ==1;
        whether_through_gold_hill_antivirus = in.readInt()==1;
        visitCount = in.readInt();
        socore_count= in.readInt();
        ishasUpdate= in.readString();
        downloadflag= in.readInt();
        before_path= in.readString();
        installChinnal= in.readString();
        // Fills img_strs, then wraps each string in a new Img so img_arr matches the sender's list
        // in order; an empty list leaves img_arr empty but non-null.
        in.readStringList(img_strs);
        img_arr = new ArrayList<App.Img>();
        for (int i = 0; i < img_strs.size(); i++) {
            img_arr.add(new Img(img_strs.get(i)));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(addTime);
        dest.writeString(author);
        dest.writeString(id);
        dest.writeString(cat_id);
        dest.writeString(cat_name);
        dest.writeString(copyright);
        dest.writeString(dcount);
        dest.writeString(detail_link);
        dest.writeString(developers_of_other_app);
        dest.writeString(download_path);
        dest.writeString(rmb_price);
        dest.writeString(usd_price);
        dest.writeString(eur_price);
        dest.writeString(excerpt);
        dest.writeString(face_path);
        dest.writeString(img);
        dest.writeString(info_path);
        dest.writeString(integral);
        dest.writeInt(is_recommend?1:0);
        dest.writeInt(ismpk?1:0);
        dest.writeString(lan);
        dest.writeString(lan_id);
        dest.writeString(latest_news);
        dest.writeString(package_name);
        dest.writeString(pos_id);
        dest.writeString(preview_mpk_path);
        dest.writeString(price);
        dest.writeString(score);
        dest.writeString(search_key);
        dest.writeString(size);
        dest.writeString(support_email);
        dest.writeString(support_url);
        dest.writeString(system_requirement);
        dest.writeString(run_environment);
        dest.writeString(system_support);
        dest.writeString(title);
        dest.writeString(uid);
        dest.writeString(vcount);
        dest.writeString(version);
        dest.writeString(version_key);
        dest.writeInt(vip ? 1 : 0);
        dest.writeInt(whether_through_QQ_antivirus?1:0);
        dest.writeInt(whether_through_gold_hill_antivirus?1:0);
        dest.writeInt(visitCount);
        dest.writeInt(socore_count);
        dest.writeString(ishasUpdate);
        dest.writeInt(downloadflag);
        dest.writeString(before_path);
        dest.writeString(installChinnal);

        // img_arr may be null; an empty list is written in that case, so the reader always finds a
        // list at this position.
        ArrayList<String> strs = new ArrayList<String>();
        if (img_arr != null) {
            for (int i = 0; i < img_arr.size(); i++) {
                // Relies on Img.toString returning the stored string itself.
                strs.add(img_arr.get(i).toString());
            }
        }
        dest.writeStringList(strs);
    }

    /**
     * Android calls this to rebuild App objects from a Parcel; newArray supplies typed arrays of
     * them.
     */
    public static final Parcelable.Creator<App> CREATOR = new Parcelable.Creator<App>() {
        @Override
        public App createFromParcel(Parcel in) {
            return new App(in);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };

    /**
     * Wraps one image string; toString returns it unchanged, which App uses when flattening
     * img_arr.
     */
    public static class Img implements Parcelable{
        String img_i;

        public Img(){}
        public Img(String i) {
            img_i = i;
        }

        @Override
        public String toString() {
            return img_i;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img_i);
        }

        /**
         * Lets an Img be parcelled on its own as a single string; App parcels its images as
         * strings rather than through this creator.
         */
        public static final Parcelable.Creator<Img> CREATOR = new Parcelable.Creator<Img>() {
            @Override
            public Img createFromParcel(Parcel in) {
                return new Img(in);
            }

            @Override
            public App.Img[] newArray(int size) {
                return new Img[size];
            }
        };

        private Img(Parcel in) {
            img_i = in.readString();
        }
    }

}
