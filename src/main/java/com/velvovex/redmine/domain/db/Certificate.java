/*
 * Stores client certificate records (file path, type, password, server URL) as Sugar ORM rows.
 * Each is keyed by a certificate id that Utils.md5 derives from the path, password and URL. An
 * Account keeps that id in its certificateId field, which is how getCurrent and
 * Account.deleteAccount reach the matching row.
 */
package com.velvovex.redmine.domain.db;

import com.velvovex.redmine.other.Utils;
import com.orm.SugarRecord;

import java.util.List;

public class Certificate extends SugarRecord {

    private String certificateId;
    private String filePath;
    private String type;
    private String password;
    private String serverUrl;

    /**
     * Type is not part of the key. A second call with the same path, password and URL but another
     * type keeps the stored row, and its first type, unchanged.
     */
    public static void createCertificate(String filePath, String password, String type, String serverUrl) {
        String certificateId = Utils.md5(filePath + password + serverUrl);
        List<Certificate> cache = Certificate.find(Certificate.class, "certificate_id = ?", certificateId);

        Certificate certificate = new Certificate();
        if (cache != null && !cache.isEmpty()) {
            certificate = cache.get(0);
        } else {
            certificate.setFilePath(filePath);
            certificate.setPassword(password);
            certificate.setType(type);
            certificate.setServerUrl(serverUrl);
            certificate.setCertificateId(certificateId);
        }

        certificate.save();
    }

    /**
     * Follows the current account's certificateId. It returns null, not a blank object, when
     * nothing matches or the lookup throws.
     */
    public static Certificate getCurrent() {
        Certificate certificate = null;
        try {
            Account account = Account.getCurrent();
            List<Certificate> cache = Certificate.find(Certificate.class, "certificate_id = ?", account.getCertificateId());
            if (cache != null && !cache.isEmpty()) {
                certificate = cache.get(0);
            }
        } catch (Exception ignored) {
        }
        return certificate;
    }

    public static Certificate getCurrentById(String certificateId) {
        Certificate certificate = null;
        try {
            // A null id skips the query and yields null, whereas getCurrent passes the account's
            // id straight to find.
            if (certificateId != null) {
                List<Certificate> cache = Certificate.find(Certificate.class, "certificate_id = ?", certificateId);
                if (cache != null && !cache.isEmpty()) {
                    certificate = cache.get(0);
                }
            }
        } catch (Exception ignored) {
        }
        return certificate;
    }

    public static void deleteCertificate(String certificateId) {
        if (certificateId != null) {
            List<Certificate> cache = Certificate.find(Certificate.class, "certificate_id = ?", certificateId);
            // Only the first matching row is deleted.
            if (cache != null && !cache.isEmpty()) {
                Certificate certificate = cache.get(0);
                certificate.delete();
            }
        }
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

}
