/*
 * Lets the user pick the server address used by the login page. Added addresses are kept as a JSON
 * string array in preferences under "addServerList", and that stored list is handed to
 * Configuration.initServerAddress when the page opens. Adding a server prepends it both to the
 * stored list and to Configuration.serverAddresses, which is what the choice dialog shows. Picking
 * from the dialog changes only the local serverAddress field and its label, and the change button
 * is what persists it under "chooseServer" and opens login.
 */
package com.garbemex.monitoring.main.slide.serverchoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import core.app.common.prefs.PreferenceUtil;
import core.framework.app.common.config.server.Configuration;
import core.framework.app.common.widget.dialog.ChoiceDialog;
import core.framework.app.common.widget.dialog.InputDialog;
import core.app.monitor.config.ServerConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.common.BackTitleBarFragment;
import com.garbemex.monitoring.main.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Function:选择服务器页
 */
public class ServerChoiceActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction {

    public TextView addressText;

    /**
     * Holds the current on-screen selection, which is not saved anywhere until the change button
     * is tapped.
     */
    public String serverAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_choice);
        findViews();
        setListeners();
        // initData runs after findViews because showServerAddress writes into addressText.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initData() {
        // The shown selection always starts from ServerConfig.baseUrl when this page opens.
        serverAddress = ServerConfig.baseUrl;
        Configuration.initServerAddress(loadServerList());
        showServerAddress();
    }

    public final List<String> loadServerList() {
        List<String> serverList = null;
        // A missing key or an empty string skips parsing and leads to the empty list below.
        String serverListStr = PreferenceUtil.getString(context, "addServerList");
        if (!TextUtils.isEmpty(serverListStr)) {
            // Gson returns null for the JSON text "null", which the next check covers, while
            // malformed text throws JsonSyntaxException.
            serverList = new Gson().fromJson(serverListStr, new TypeToken<List<String>>() {
            }.getType());
        }
        if (serverList == null) {
            serverList = new ArrayList<>();
        }
        // The result is never null and is a new list on each call, so callers may modify it
        // without touching other copies.
        return serverList;
    }

    public final void findViews() {
        addressText = findView(R.id.text_server_choice_server_address);
    }

    public final void showServerAddress() {
        addressText.setText(serverAddress);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.choose_server);
    }

    public final void setListeners() {
        findView(R.id.button_add_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*自定义输入框*/
                InputDialog dialog = new InputDialog(context, getString(R.string.add_server));
                dialog.setOnInputListener(new InputDialog.OnInputListener() {
                    @Override
                    public void onInput(String newServerAddress) {
                        // The list is re-read from preferences on each add, so an entry added
                        // earlier in the same visit is kept.
                        List<String> serverList = loadServerList();
                        // The new entry goes to the front and duplicates are not filtered: adding
                        // "b" to ["a"] stores ["b","a"], and adding "a" again stores
                        // ["a","b","a"].
                        serverList.add(0, newServerAddress);
                        String newList = new Gson().toJson(serverList);
                        PreferenceUtil.putString(context, "addServerList", newList);
                        // The same front insert keeps the dialog's list in step without reloading
                        // it, but serverAddress and its label stay on the previous choice.
                        Configuration.serverAddresses.add(0, newServerAddress);
                    }
                });
                dialog.show();
            }
        });

        findView(R.id.button_change_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection leaves any earlier "chooseServer" value in place, yet the
                // login page still opens.
                if (!TextUtils.isEmpty(serverAddress)) {
                    PreferenceUtil.putString(context, "chooseServer", serverAddress);
                }
                LoginActivity.launch(context);
            }
        });

        findView(R.id.layout_address_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current serverAddress is passed alongside the list so the dialog can show it
                // as the present choice.
                ChoiceDialog<String> chooseDialog = new ChoiceDialog<>(context,
                        new ChoiceDialog.OnChoiceListener() {

                            @Override
                            public void onChoose(Set<Integer> selectedIndexes) {
                                // only the first selected entry is used
                                for (Integer selectedIndex : selectedIndexes) {
                                    // Which index counts as first follows the Set's iteration
                                    // order, and an empty set leaves serverAddress unchanged.
                                    serverAddress = Configuration.serverAddresses.get(selectedIndex);
                                    break;
                                }
                                // The label is refreshed even when nothing was chosen, in which
                                // case it simply shows the same address again.
                                showServerAddress();
                            }
                        },
                        Configuration.serverAddresses, serverAddress);
                chooseDialog.show();
            }
        });
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, ServerChoiceActivity.class);
        context.startActivity(starter);
    }
}
