/*
 * Navigation drawer view that inflates its own layout and shows the company logo, the user name, a
 * menu list and an exit-login button. Menu items come from two parallel resource arrays that are
 * read once while the view is constructed. Taps on an item or on the exit button go to the
 * OnDrawerWrapperListener that the host sets. The host can rebind the menu and reload the logo
 * later through refreshMenu and loadCompanyLogo.
 */
package com.garbemex.monitoring.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garbemex.monitoring.module.DataManager;
import lib.core.framework.main.DrawMenuItem;
import lib.core.framework.main.MenuAdapter;
import lib.core.framework.main.image.ImageLoader;

import com.garbemex.monitoring.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DrawerWrapperLayout extends LinearLayout implements AdapterView
        .OnItemClickListener {

    /**
     * The field initializer runs after LinearLayout's constructor and before initView, so the list
     * is ready when the adapter is built.
     */
    public List<DrawMenuItem> drawMenuList = getDrawMenuList();
    public MenuAdapter menuAdapter;
    public OnDrawerWrapperListener listener;
    public CircleImageView companyLogo;
    public ListView menuList;

    public interface OnDrawerWrapperListener {
        void onMenuItemSelected(DrawMenuItem drawMenuItem);

        void onExitLogin();
    }

    public DrawerWrapperLayout(Context context) {
        this(context, null);
    }

    public DrawerWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private List<DrawMenuItem> getDrawMenuList() {
        List<DrawMenuItem> list = new ArrayList<>();
        // The title and icon arrays must have the same length, because index i of one pairs with
        // index i of the other.
        TypedArray title = getResources().obtainTypedArray(R.array.draw_menu_title);
        TypedArray icon = getResources().obtainTypedArray(R.array.draw_menu_icon);
        if(title.length() != icon.length()) {
            // Both arrays are recycled before throwing, so the TypedArrays are released on the
            // error path too.
            title.recycle();
            icon.recycle();
            throw new IllegalArgumentException("draw menu title and icon don't match");
        }
        for(int i = 0; i < title.length(); i++) {
            String text = title.getString(i);
            // The entry whose text matches the check_upgrade string gets the version label
            // appended.
            if(getResources().getString(R.string.check_upgrade).equals(text)) {
                text = text + " (v1.2.710d2cc) ";
            }
            // An icon entry that is not a resource gives 0.
            DrawMenuItem item = new DrawMenuItem(text, icon.getResourceId(i, 0));
            list.add(item);
        }

        if(TextUtils.equals("remoteServer", "localServerX")){
            list.add(new DrawMenuItem(getResources().getString(R.string.choose_server), R.drawable.ic_menu_server_choice));
        }

        title.recycle();
        icon.recycle();
        return list;
    }

    public void refreshMenu() {
        // Before initView has found the list this does nothing; afterwards it binds a fresh
        // adapter over the same list, so edits made to drawMenuList show up.
        if(menuList != null) {
            menuAdapter = new MenuAdapter(getContext(), R.layout.item_menu, drawMenuList);
            menuList.setAdapter(menuAdapter);
        }
    }

    public final void initView() {
        // Attaches the layout to this view, so the findViewById calls below work only after this
        // line.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_drawer_menu, this, true);

        companyLogo = (CircleImageView) findViewById(R.id.image_drawer_company_logo);
        loadCompanyLogo();
        TextView userNameText = (TextView) findViewById(R.id.text_drawer_username);
        // The user name is read only once, here; unlike the logo, there is no method to reload it.
        userNameText.setText(DataManager.getInstance().getUserName());
        menuList = (ListView) findViewById(R.id.list_menu);
        menuAdapter = new MenuAdapter(getContext(), R.layout.item_menu, drawMenuList);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(this);
        Button exitButton = (Button) findViewById(R.id.button_drawer_exit_login);
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onExitLogin();
                }
            }
        });
    }

    public void loadCompanyLogo() {
        if(companyLogo != null) {
            // Reads from DataManager on each call, so the host can call it again after the logo
            // changes.
            ImageLoader.display(companyLogo, DataManager.getInstance().getCompanyLogo());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes drawMenuList directly because the adapter wraps that same list. A
        // listener must be set before the first tap, since it is called without a null check.
        listener.onMenuItemSelected(drawMenuList.get(position));
    }

    public void setOnDrawerWrapperListener(OnDrawerWrapperListener listener) {
        this.listener = listener;
    }
}
