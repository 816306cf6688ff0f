/*
 * Keeps a local Sugar ORM table of favourite projects, where each row copies a Project's id, name,
 * identifier and parent name. addFavorite inserts a row or refreshes an existing one, and
 * updateFavorite refreshes only rows that already exist. The other helpers delete, test and list
 * rows through the project_id column, which the queries match against the id's string form.
 */
package com.velvovex.redmine.db;

import com.velvovex.redmine.model.projects.Project;
import com.orm.SugarRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteProjectDB extends SugarRecord {

    private Integer projectId;
    private String name;
    private String identifier;
    private String parent;

    /**
     * Looks up rows by String.valueOf(project.getId()) and reuses the first match, so repeated
     * calls update one row instead of adding another. A null project is ignored.
     */
    public static void addFavorite(Project project) {
        if (null != project) {
            FavoriteProjectDB favoriteProjectDB = new FavoriteProjectDB();
            List<FavoriteProjectDB> favoriteProjectDBList = find(FavoriteProjectDB.class, "project_id = ?", String.valueOf(project.getId()));
            if (null != favoriteProjectDBList && !favoriteProjectDBList.isEmpty()) {
                favoriteProjectDB = favoriteProjectDBList.get(0);
            }
            favoriteProjectDB.setProjectId(project.getId());
            favoriteProjectDB.setName(project.getName());
            favoriteProjectDB.setIdentifier(project.getIdentifier());
            // The parent is written only when the project has one, so a reused row keeps its
            // earlier parent name if the project no longer has a parent.
            if (null != project.getParent()) {
                favoriteProjectDB.setParent(project.getParent().getName());
            }
            favoriteProjectDB.save();
        }
    }

    /**
     * Removes only the first row matching the id string, and does nothing when no row matches.
     */
    public static void deleteFromFavorite(String idProject) {
        List<FavoriteProjectDB> favoriteProjectDBList = find(FavoriteProjectDB.class, "project_id = ?", idProject);
        if (null != favoriteProjectDBList && !favoriteProjectDBList.isEmpty()) {
            favoriteProjectDBList.get(0).delete();
        }
    }

    public static List<FavoriteProjectDB> getAllFavorites() {
        return listAll(FavoriteProjectDB.class);
    }

    /**
     * Keys the map by project id, so if two rows share an id, the later one in listAll order
     * replaces the earlier. An empty table gives an empty map, not null.
     */
    public static Map<Integer, FavoriteProjectDB> getAllFavoritesMap() {
        Map<Integer, FavoriteProjectDB> favoriteProjectDBMap = new HashMap<>();
        List<FavoriteProjectDB> favoriteProject = getAllFavorites();
        if (null != favoriteProject && !favoriteProject.isEmpty()) {
            for (FavoriteProjectDB favoriteProjectDB : favoriteProject) {
                favoriteProjectDBMap.put(favoriteProjectDB.getProjectId(), favoriteProjectDB);
            }
        }
        return favoriteProjectDBMap;
    }

    /**
     * True when at least one row has this project id.
     */
    public static boolean isFavorite(String idProject) {
        List<FavoriteProjectDB> favoriteProjectDBList = find(FavoriteProjectDB.class, "project_id = ?", idProject);
        return null != favoriteProjectDBList && !favoriteProjectDBList.isEmpty();
    }

    /**
     * Unlike addFavorite, this returns without saving when no row exists yet. For example, a
     * project with id 7 that is not in the table stays absent, so only projects already marked as
     * favourite are refreshed.
     */
    public static void updateFavorite(Project project) {
        if (null != project) {
            FavoriteProjectDB favoriteProjectDB = new FavoriteProjectDB();
            List<FavoriteProjectDB> favoriteProjectDBList = find(FavoriteProjectDB.class, "project_id = ?", String.valueOf(project.getId()));
            if (null != favoriteProjectDBList && !favoriteProjectDBList.isEmpty()) {
                favoriteProjectDB = favoriteProjectDBList.get(0);
            } else {
                return;
            }
            favoriteProjectDB.setProjectId(project.getId());
            favoriteProjectDB.setName(project.getName());
            favoriteProjectDB.setIdentifier(project.getIdentifier());
            if (null != project.getParent()) {
                favoriteProjectDB.setParent(project.getParent().getName());
            }
            favoriteProjectDB.save();
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }
}
