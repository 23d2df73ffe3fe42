/*
 * Stores a few articles through ArticleDao and reads them back. All articles come back in the
 * order they were added, and the liked query returns only those with a liked flag of 1. Each list
 * is turned into a short string of id and liked flag so that the order can be compared in one
 * assertion.
 */
package com.daldaria.qipa.dao;

import static org.junit.Assert.*;

import android.content.Context;

import com.daldaria.qipa.domain.Article;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
	Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Each article becomes its id, its liked value and a space, so the article z with liked 1
	 * gives "z1 ".
	 */
	static String ids(List<Article> list) {
		StringBuilder b = new StringBuilder();
		for (Article a : list) {
			b.append(a.getId()).append(a.getLiked()).append(' ');
		}
		return b.toString();
	}

	@Test
	public void articlesKeepStoredOrderAndLikedFilterKeepsOnlyLiked() {
		List<Article> in = new ArrayList<Article>();
		// Each token's first char is the id and its second char is the liked flag; '1' - '0' gives
		// 1.
		for (String s : "z1 a0 m1 b0".split(" ")) {
			Article a = new Article();
			a.setId(s.substring(0, 1));
			a.setLiked(s.charAt(1) - '0');
			in.add(a);
		}
		ArticleDao dao = new ArticleDao(ctx);
		dao.addAll(in);
		// The ids are not in sorted order, so this shows the stored order is kept.
		assertEquals("z1 a0 m1 b0 ", ids(dao.getAll()));
		assertEquals("z1 m1 ", ids(dao.getAllLike()));
		// After deleteAll the liked query is empty as well.
		dao.deleteAll();
		assertTrue(dao.getAllLike().isEmpty());
	}
}
