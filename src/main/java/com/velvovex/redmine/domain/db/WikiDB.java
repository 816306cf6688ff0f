/*
 * Caches wiki pages in a local table, with one row per project id and title. addWikiPage,
 * addWikiPages and updateWikiPage all upsert the same way. Each looks for a row with that
 * project_id and title, reuses it or starts a new one, copies the page fields in, and saves.
 * getWikiFromProject and getWikiPage rebuild WikiPage objects from the rows. Only the author's
 * name is kept.
 */
package com.velvovex.redmine.domain.db;

import com.velvovex.redmine.domain.dto.user.User;
import com.velvovex.redmine.domain.dto.wiki.WikiPage;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class WikiDB extends SugarRecord {

	private String title;
	private String text;
	private Integer version;
	/**
	 * Holds only the author's name. Reading a page back wraps it in new User(name), so other
	 * author details are not restored.
	 */
	private String author;
	private String comments;
	private String createdOn;
	private String updatedOn;
	private String projectId;

	public WikiDB() {}

	/**
	 * Upsert keyed on project id and title. Saving "Home" twice for project "5" overwrites the
	 * first row instead of adding a second one. A null page is ignored.
	 */
	public static void addWikiPage(String projectId, WikiPage wikiPage) {
		if (wikiPage != null) {
			WikiDB wiki = new WikiDB();
			List<WikiDB> wikiDBList = find(WikiDB.class, "project_id = ? AND title = ?", projectId, wikiPage.getTitle());
			if (wikiDBList != null && !wikiDBList.isEmpty()) {
				wiki = wikiDBList.get(0);
			}
			wiki.setProjectId(projectId);
			wiki.setTitle(wikiPage.getTitle());
			wiki.setText(wikiPage.getText());
			wiki.setVersion(wikiPage.getVersion());
			// When the page has no author, a reused row keeps its earlier author and a new row
			// keeps null.
			if (wikiPage.getAuthor() != null)
				wiki.setAuthor(wikiPage.getAuthor().getName());
			wiki.setComments(wikiPage.getComments());
			wiki.setCreatedOn(wikiPage.getCreatedOn());
			wiki.setUpdatedOn(wikiPage.getUpdatedOn());
			wiki.save();
		}
	}

	/**
	 * Runs the same upsert for each page, with one lookup query per page. A null or empty list
	 * does nothing.
	 */
	public static void addWikiPages(String projectId, List<WikiPage> wikiPages) {
		if (wikiPages != null && !wikiPages.isEmpty()) {
			for (WikiPage wikiPage : wikiPages) {
				WikiDB wiki = new WikiDB();
				List<WikiDB> wikiDBList = find(WikiDB.class, "project_id = ? AND title = ?", projectId, wikiPage.getTitle());
				if (wikiDBList != null && !wikiDBList.isEmpty()) {
					wiki = wikiDBList.get(0);
				}
				wiki.setProjectId(projectId);
				wiki.setTitle(wikiPage.getTitle());
				wiki.setText(wikiPage.getText());
				wiki.setVersion(wikiPage.getVersion());
				if (wikiPage.getAuthor() != null)
					wiki.setAuthor(wikiPage.getAuthor().getName());
				wiki.setComments(wikiPage.getComments());
				wiki.setCreatedOn(wikiPage.getCreatedOn());
				wiki.setUpdatedOn(wikiPage.getUpdatedOn());
				wiki.save();
			}
		}
	}

	/**
	 * Returns an empty list, never null, when the project has no cached pages.
	 */
	public static List<WikiPage> getWikiFromProject(String projectId) {
		List<WikiDB> wikis = find(WikiDB.class, "project_id = ?", projectId);
		List<WikiPage> wikiPages = new ArrayList<>();
		if (wikis != null && !wikis.isEmpty()) {
			for (WikiDB wikiDB : wikis) {
				WikiPage wikiPage = new WikiPage();
				wikiPage.setTitle(wikiDB.getTitle());
				wikiPage.setText(wikiDB.getText());
				wikiPage.setVersion(wikiDB.getVersion());
				// A User is built even when the stored author is null.
				wikiPage.setAuthor(new User(wikiDB.getAuthor()));
				wikiPage.setComments(wikiDB.getComments());
				wikiPage.setCreatedOn(wikiDB.getCreatedOn());
				wikiPage.setUpdatedOn(wikiDB.getUpdatedOn());
				wikiPages.add(wikiPage);
			}
		}
		return wikiPages;
	}

	/**
	 * A null title returns null without querying, and so does a title with no cached row.
	 */
	public static WikiPage getWikiPage(String projectId, String wikiTitle) {
		if (wikiTitle != null) {
			List<WikiDB> wikiDBList = find(WikiDB.class, "project_id = ? AND title = ?", projectId, wikiTitle);
			if (wikiDBList != null && !wikiDBList.isEmpty()) {
				WikiDB wikiDB = wikiDBList.get(0);
				WikiPage wikiPage = new WikiPage();
				wikiPage.setTitle(wikiDB.getTitle());
				wikiPage.setText(wikiDB.getText());
				wikiPage.setVersion(wikiDB.getVersion());
				wikiPage.setAuthor(new User(wikiDB.getAuthor()));
				wikiPage.setComments(wikiDB.getComments());
				wikiPage.setCreatedOn(wikiDB.getCreatedOn());
				wikiPage.setUpdatedOn(wikiDB.getUpdatedOn());
				return wikiPage;
			}
		}
		return null;
	}

	/**
	 * Identical to addWikiPage, so updating a page that was never cached inserts it.
	 */
	public static void updateWikiPage(String projectId, WikiPage wikiPage) {
		if (wikiPage != null) {
			WikiDB wiki = new WikiDB();
			List<WikiDB> wikiDBList = find(WikiDB.class, "project_id = ? AND title = ?", projectId, wikiPage.getTitle());
			if (wikiDBList != null && !wikiDBList.isEmpty()) {
				wiki = wikiDBList.get(0);
			}
			wiki.setProjectId(projectId);
			wiki.setTitle(wikiPage.getTitle());
			wiki.setText(wikiPage.getText());
			wiki.setVersion(wikiPage.getVersion());
			if (wikiPage.getAuthor() != null)
				wiki.setAuthor(wikiPage.getAuthor().getName());
			wiki.setComments(wikiPage.getComments());
			wiki.setCreatedOn(wikiPage.getCreatedOn());
			wiki.setUpdatedOn(wikiPage.getUpdatedOn());
			wiki.save();
		}
	}

	public String getAuthor() {
		return author;
	}

	public String getComments() {
		return comments;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdatedOn() {
		return updatedOn;
	}

	public Integer getVersion() {
		return version;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdatedOn(String updatedOn) {
		this.updatedOn = updatedOn;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
