/*
 * Stores signed-in user accounts as Sugar ORM rows and resolves the current one from app
 * preferences. Each row is found by an account key that Utils.md5 derives from the user id joined
 * with the server URL. createAccount, getCurrent and deleteAccount build that key the same way, so
 * they agree on which row is meant. The same row also holds push-notification settings, with the
 * per-project flags stored as JSON text.
 */
package com.velvovex.redmine.domain.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvovex.redmine.app.App;
import com.velvovex.redmine.domain.dto.user.User;
import com.velvovex.redmine.other.Utils;
import com.orm.SugarRecord;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Account extends SugarRecord {

    private String name;
    private String email;
    private String url;
    private Integer userId;
    private String key;

    private String accountId;

    private String certificateId;

    private String pushMessageHost;
    private Integer pushMessageUserId;
    private String pushMessageProjects;

    /**
     * Inserts an account unless a row with the same key exists. In that case the stored row is
     * saved back with its name, email, URL, API key and user id unchanged, so signing in again
     * does not refresh them.
     */
    public static void createAccount(User user, String url) {
        String accountId = Utils.md5(user.getId() + url);
        List<Account> cache = Account.find(Account.class, "account_id = ?", accountId);

        Account account = new Account();
        if (cache != null && !cache.isEmpty()) {
            account = cache.get(0);
        } else {
            // Builds the name from the parts that are present. First name Ann with no last name
            // gives "Ann " with a trailing space, and both missing gives an empty string.
            String name = "";
            if (user.getFirstname() != null) {
                name = name + user.getFirstname() + " ";
            }
            if (user.getLastname() != null) {
                name = name + user.getLastname();
            }
            account.setName(name);
            account.setEmail(user.getMail());
            account.setUrl(url);
            account.setKey(user.getApiKey());
            account.setUserId(user.getId());
            account.setAccountId(accountId);
        }

        account.save();
    }

    /**
     * Returns the row matching the preference URL and user id. When no URL is set, no row matches
     * or the query throws, it returns a blank unsaved Account with null fields. It never returns
     * null, so callers must check fields such as getAccountId.
     */
    public static Account getCurrent() {
        Account account = new Account();
        String url = App.getPreference().getURL();
        int userId = App.getPreference().getUserId();
        if (url == null) {
            return account;
        }
        // Same key input as createAccount: user id 7 and URL "srv" are joined into "7srv" before
        // hashing.
        String accountId = Utils.md5(userId + url);
        try {
            List<Account> cache = Account.find(Account.class, "account_id = ?", accountId);
            if (cache != null && !cache.isEmpty()) {
                account = cache.get(0);
            }
        } catch (Exception ignored) {
        }
        return account;
    }

    public static void deleteAccount(int userId, String url) {
        String accountId = Utils.md5(userId + url);
        List<Account> cache = Account.find(Account.class, "account_id = ?", accountId);
        if (cache != null && !cache.isEmpty()) {
            Account account = cache.get(0);
            // The linked certificate is removed first, while its id can still be read.
            // deleteCertificate ignores a null id.
            Certificate.deleteCertificate(account.getCertificateId());
            account.delete();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAvatarUrl() {
        return Utils.getUrlAvatarFromGravatar(email);
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public String getPushMessageHost() {
        return pushMessageHost;
    }

    public void setPushMessageHost(String pushMessageHost) {
        this.pushMessageHost = pushMessageHost;
    }

    public Integer getPushMessageUserId() {
        return pushMessageUserId;
    }

    public void setPushMessageUserId(Integer pushMessageUserId) {
        this.pushMessageUserId = pushMessageUserId;
    }

    /**
     * Parses the JSON back into a map with Integer keys. A null field, or the text "null" that a
     * null map serialises to, parses to null, so both cases yield a fresh empty map.
     */
    public Map<Integer, Boolean> getPushMessageProjects() {
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<Integer, Boolean>>() {
        }.getType();
        Map<Integer, Boolean> projects = gson.fromJson(pushMessageProjects, type);

        if (projects == null) {
            projects = new HashMap<>();
        }
        return projects;
    }

    public void setPushMessageProjects(Map<Integer, Boolean> pushMessageProjects) {
        Gson gson = new Gson();
        // A map {3=true} is stored as {"3":true}, and the getter turns the quoted keys back into
        // integers.
        this.pushMessageProjects = gson.toJson(pushMessageProjects);
    }

    /**
     * Read-modify-write: sets or replaces one project's flag and saves. When getCurrent matched no
     * row, the blank Account it returned is what gets saved.
     */
    public static void updatePushProject(Integer projectId, boolean notify) {
        Account account = Account.getCurrent();
        Map<Integer, Boolean> projects = account.getPushMessageProjects();
        projects.put(projectId, notify);
        account.setPushMessageProjects(projects);
        account.save();
    }

}
