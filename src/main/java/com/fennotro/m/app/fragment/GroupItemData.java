/*
 * Pairs arrays of drawable resource ids with string arrays read from the app's resources, one pair
 * per section (apply, withdraw, teach, parent, me). Callers read each pair by index, so entry i of
 * an icon array goes with entry i of its string array.
 */
package com.fennotro.m.app.fragment;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class GroupItemData {

    /**
     * Two icons, so apply_array_main is read by the same two positions; nothing here checks that
     * the lengths agree.
     */
    public static int[] iApplyDrawable = new int[]{R.drawable.m_reader, R.drawable.s_asist
    };
    /**
     * Evaluated once, when the class is first loaded, so ImApp's instance and its resources must
     * already be available by the first access to any member here.
     */
    public final static String[] sApplyStrings = ImApp.getInstance().getResources().getStringArray(R.array.apply_array_main);

    public static int[] iWithDrawhDrawable = new int[]{R.drawable.weichat, R.drawable.alipay, R.drawable.bankcard
    };
    public final static String[] sWithDrawStrings = ImApp.getInstance().getResources().getStringArray(R.array.withdraw_array_main);

    /**
     * Six icons for the teach section, matched by position to group_array_main_new.
     */
    public static int[] iTeachDrawable = new int[]{R.drawable.jao1, R.drawable.jao2,R.drawable.jao3,
            R.drawable.jao4,R.drawable.jao5,R.drawable.jao6
    };
    public final static String[] sTeachStrings = ImApp.getInstance().getResources().getStringArray(R.array.group_array_main_new);

    /**
     * The parent and me sections each have seven icons, and each is paired with its own string
     * array.
     */
    public static int[] iParentDrawable = new int[]{R.drawable.jao1,R.drawable.pp1,R.drawable.pp2,
            R.drawable.pp3,R.drawable.pp4,R.drawable.pp5,R.drawable.pp6
    };
    public final static String[] sParentStrings = ImApp.getInstance().getResources().getStringArray(R.array.service_array_main_new);

    public static int[] iMeDrawable = new int[]{R.drawable.class_mgr4, R.drawable.m_apply,R.drawable.me_money,
            R.drawable.get_money,R.drawable.me_vip,R.drawable.partener_mgr,R.drawable.share
    };
    public final static String[] sMeStrings = ImApp.getInstance().getResources().getStringArray(R.array.service_me_array_main);

}
