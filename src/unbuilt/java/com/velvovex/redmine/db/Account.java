/*
 * Stores one Redmine server login per user and server as a Sugar ORM record, keyed by an MD5 hash
 * of the user id joined with the server URL. createAccount, deleteAccount and getCurrent each
 * rebuild that hash to find the row, and getCurrent takes the URL and user id from the app
 * preferences. Per-project push settings are kept as one JSON string column, which the getter and
 * setter convert to and from a map.
 */
package com.velvovex.redmine.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvovex.redmine.app.RedmineApp;
import com.velvovex.redmine.model.user.User;
import com.velvovex.redmine.other.Utils;
import com.orm.SugarRecord;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Account extends SugarRecord {

    /**
     * MD5 of user id plus URL, stored in the account_id column and used by every lookup in this
     * class.
     */
    private String accountId;
    private String url;
    private String key;
    private String email;
    private String name;
    private String certificateId;
    private Integer userId;

    private String pushMessageHost;
    private Integer pushMessageUserId;
    /**
     * JSON text of a project-id to on/off map; read and written only through the map getter and
     * setter.
     */
    private String pushMessageProjects;

    public Account() {
    }

    /**
     * Creates and saves an account for the given user and server, unless one already exists.
     *
     * @param user authorized user.
     * @param url  current accountId-url/server.
     */
    public static void createAccount(User user, String url) {
        Account account = new Account();
        String accKey = Utils.MD5(String.valueOf(user.getId()) + url);
        List<Account> accounts = find(Account.class, "account_id = ?", accKey);
        if (accounts == null || accounts.isEmpty()) {
            // Builds "First Last": with only a first name the result keeps a trailing space, and
            // with neither name it stays empty.
            String userName = "";
            if (user.getFirstname() != null) {
                userName = user.getFirstname() + " ";
            }
            if (user.getLastname() != null) {
                userName = userName + user.getLastname();
            }

            account.setName(userName);
            account.setEmail(user.getMail());
            account.setUrl(url);
            account.setKey(user.getApiKey());
            account.setUserId(user.getId());
            account.setAccountId(accKey);
        } else {
            // An existing row is saved again as it is, without refreshing its name, email or key
            // from the user.
            account = accounts.get(0);
        }
        account.save();
    }

    public static void deleteAccount(int userId, String url) {
        String accKey = Utils.MD5(userId + url);
        List<Account> accountList = find(Account.class, "account_id = ?", accKey);
        if (null != accountList && !accountList.isEmpty()) {
            Account account = accountList.get(0);
            // The linked certificate is removed before the account row is deleted.
            Certificate.deleteCertificate(account.getCertificateId());
            account.delete();
        }
    }

    /**
     * Returns the stored account matching the preference URL and user id, or a new unsaved Account
     * when the URL is null, nothing matches or the query throws.
     */
    public static Account getCurrent() {
        String url = RedmineApp.getPreference().getURL();
        int id = RedmineApp.getPreference().getUserId();
        Account account = new Account();
        if (url != null) {
            String accKey = Utils.MD5(String.valueOf(id) + url);
            // Any exception from the query is swallowed, so callers get the blank account instead.
            try {
                List<Account> accounts = find(Account.class, "account_id = ?", accKey);
                if (accounts != null && !accounts.isEmpty()) {
                    account = accounts.get(0);
                }
            } catch (Exception exception) {
            }
        }
        return account;
    }

    /**
     * Reads the current account's map, sets one project's flag and saves the whole map back as
     * JSON.
     */
    public static void updatePushProject(Integer idProject, boolean isOn) {
        Account account = getCurrent();
        Map<Integer, Boolean> mapProject = account.getPushMessageProjects();
        mapProject.put(idProject, isOn);
        account.setPushMessageProjects(mapProject);
        account.save();
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAvatarUrl() {
        return Utils.getUrlAvatarFromGravatar(email);
    }

    public String getCertificateId() {
        return certificateId;
    }

    public String getEmail() {
        return email;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPushMessageHost() {
        return pushMessageHost;
    }

    /**
     * A null or empty column makes Gson return null, which is turned into an empty map, so callers
     * never receive null.
     */
    public Map<Integer, Boolean> getPushMessageProjects() {
        Gson gson = new Gson();
        Type mapType = new TypeToken<HashMap<Integer, Boolean>>() {
        }.getType();
        Map<Integer, Boolean> map = gson.fromJson(pushMessageProjects, mapType);
        if (null == map) {
            return new HashMap<>();
        }
        return map;
    }

    public Integer getPushMessageUserId() {
        return pushMessageUserId;
    }

    public String getUrl() {
        return url;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPushMessageHost(String pushMessageHost) {
        this.pushMessageHost = pushMessageHost;
    }

    public void setPushMessageProjects(Map<Integer, Boolean> map) {
        Gson gson = new Gson();
        // Gson writes integer keys as JSON strings, for example {3: true} becomes {"3":true}, and
        // the getter parses them back to Integer keys.
        pushMessageProjects = gson.toJson(map);
    }

    public void setPushMessageUserId(Integer pushMessageUserId) {
        this.pushMessageUserId = pushMessageUserId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
