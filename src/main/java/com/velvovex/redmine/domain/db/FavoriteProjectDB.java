/*
 * Keeps favourite projects in a local Sugar ORM table, one row per project id, copying the name,
 * identifier and parent name from the Project DTO. addFavorite inserts or refreshes a row, while
 * updateFavorite only refreshes an existing one. Lookups take the id as a string, matching how
 * rows are found by project.
 */
package com.velvovex.redmine.domain.db;

import com.velvovex.redmine.domain.dto.projects.Project;
import com.orm.SugarRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavoriteProjectDB extends SugarRecord {

    private Integer projectId;

    private String name;

    private String identifier;

    private String parent;

    /**
     * Works as an upsert keyed by project id, so favouriting the same project twice still leaves
     * one row, overwritten with current values.
     */
    public static void addFavorite(Project project) {
        if (project != null) {
            FavoriteProjectDB db = new FavoriteProjectDB();

            List<FavoriteProjectDB> cache = FavoriteProjectDB.find(FavoriteProjectDB.class, "project_id = ?", String.valueOf(project.getId()));
            if (cache != null && !cache.isEmpty()) {
                db = cache.get(0);
            }

            db.setProjectId(project.getId());
            db.setName(project.getName());
            db.setIdentifier(project.getIdentifier());
            // Parent is written only when the project reports one. A previously stored parent name
            // is kept if the project no longer has a parent, and it stays null for top-level
            // projects.
            if (project.getParent() != null) {
                db.setParent(project.getParent().getName());
            }
            db.save();
        }
    }

    public static void updateFavorite(Project project) {
        if (project != null) {
            FavoriteProjectDB db = new FavoriteProjectDB();

            List<FavoriteProjectDB> cache = FavoriteProjectDB.find(FavoriteProjectDB.class, "project_id = ?", String.valueOf(project.getId()));
            if (cache != null && !cache.isEmpty()) {
                db = cache.get(0);
            } else {
                // Unlike addFavorite, a project that was never favourited is not inserted, so this
                // can be called for any loaded project without creating favourites.
                return;
            }

            db.setProjectId(project.getId());
            db.setName(project.getName());
            db.setIdentifier(project.getIdentifier());
            if (project.getParent() != null) {
                db.setParent(project.getParent().getName());
            }
            db.save();
        }
    }

    /**
     * Takes the id as text, for example "12" for project 12, the same form String.valueOf produces
     * above. Only the first match is removed.
     */
    public static void deleteFromFavorite(String projectId) {
        List<FavoriteProjectDB> cache = FavoriteProjectDB.find(FavoriteProjectDB.class, "project_id = ?", projectId);
        if (cache != null && !cache.isEmpty()) {
            FavoriteProjectDB db = cache.get(0);
            db.delete();
        }
    }

    public static boolean isFavorite(String projectId) {
        List<FavoriteProjectDB> cache = FavoriteProjectDB.find(FavoriteProjectDB.class, "project_id = ?", projectId);
        return cache != null && !cache.isEmpty();
    }

    public static List<FavoriteProjectDB> getAllFavorites() {
        return FavoriteProjectDB.listAll(FavoriteProjectDB.class);
    }

    /**
     * Indexes favourites by project id for membership checks. If two rows shared an id, the later
     * one in listAll's order would win. With no favourites it returns an empty map, not null.
     */
    public static Map<Integer, FavoriteProjectDB> getAllFavoritesMap() {
        Map<Integer, FavoriteProjectDB> map = new HashMap<>();
        List<FavoriteProjectDB> cache = getAllFavorites();
        if (cache != null && !cache.isEmpty()) {
            Iterator<FavoriteProjectDB> iterator = cache.iterator();
            while (iterator.hasNext()) {
                FavoriteProjectDB favorites = iterator.next();
                map.put(favorites.getProjectId(), favorites);
            }
        }
        return map;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

}
