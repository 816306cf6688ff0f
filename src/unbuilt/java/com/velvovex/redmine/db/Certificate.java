/*
 * Stores certificate entries (file path, password, type, server URL) as Sugar ORM rows, each keyed
 * by a certificate_id string built from path, password and server URL. Static helpers create,
 * delete and look up rows by that key, and getCurrent finds the key through the current Account.
 */
package com.velvovex.redmine.db;

import com.velvovex.redmine.other.Utils;
import com.orm.SugarRecord;

import java.util.List;

public class Certificate extends SugarRecord {

    private String filePath;
    private String password;
    private String certificateId;
    private String type;
    private String serverUrl;

    /**
     * The key is Utils.MD5 of filePath + password + serverUrl, so type plays no part. A second
     * call with the same three values but a different type finds the earlier row and saves it
     * again with its old type, without creating a duplicate.
     */
    public static void createCertificate(String filePath, String password, String type, String serverUrl) {
        String certificateId = Utils.MD5(filePath + password + serverUrl);
        Certificate certificate = new Certificate();
        List<Certificate> certificateList = find(Certificate.class, "certificate_id = ?", certificateId);
        if (null == certificateList || certificateList.isEmpty()) {
            certificate.setFilePath(filePath);
            certificate.setPassword(password);
            certificate.setType(type);
            certificate.setServerUrl(serverUrl);
            certificate.setCertificateId(certificateId);
        } else {
            // An existing row is saved unchanged, because the arguments are only copied into a
            // new, unmatched instance.
            certificate = certificateList.get(0);
        }
        certificate.save();
    }

    /**
     * A null id does nothing, and when several rows match, only the first one is deleted.
     */
    public static void deleteCertificate(String certificateId) {
        if (null != certificateId) {
            List<Certificate> list = find(Certificate.class, "certificate_id = ?", certificateId);
            if (null != list && !list.isEmpty()) {
                list.get(0).delete();
            }
        }
    }

    /**
     * Returns null when there is no match, and also when reading the current account or running
     * the query throws any exception.
     */
    public static Certificate getCurrent() {
        Certificate certificate = null;
        try {
            String certificateId = Account.getCurrent().getCertificateId();
            List<Certificate> list = find(Certificate.class, "certificate_id = ?", certificateId);
            if (null != list && !list.isEmpty()) {
                certificate = list.get(0);
            }
        } catch (Exception exception) {
        }
        return certificate;
    }

    /**
     * Runs the same lookup as getCurrent but with an explicit key, and returns null for a null
     * key, no match or any exception.
     */
    public static Certificate getCurrentById(String certificateId) {
        Certificate certificate = null;
        if (null != certificateId) {
            try {
                List<Certificate> list = find(Certificate.class, "certificate_id = ?", certificateId);
                if (null != list && !list.isEmpty()) {
                    certificate = list.get(0);
                }
            } catch (Exception exception) {
            }
        }
        return certificate;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPassword() {
        return password;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getType() {
        return type;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
