/* Stand-in for the Bukkit API (stubs/): a written book's title, author and pages. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta extends ItemMeta {

	private String title;
	private String author;
	private List<String> pages = new ArrayList<String>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public List<String> getPages() {
		return new ArrayList<String>(pages);
	}

	/**
	 * This stub adds every page as given; CraftBukkit stops at 50 pages and cuts each page to 256
	 * characters.
	 */
	public void addPage(String... texts) {
		pages.addAll(Arrays.asList(texts));
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && title == null && author == null && pages.isEmpty();
	}

	@Override
	public BookMeta clone() {
		BookMeta copy = (BookMeta) super.clone();
		copy.pages = getPages();
		return copy;
	}

	@Override
	public String toString() {
		return "title=" + title + " author=" + author + " pages=" + pages + " " + super.toString();
	}
}
