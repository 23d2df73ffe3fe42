/*
 * Checks JsonToObjectUtils against hand-written JSON: one test pins down what null, missing arrays
 * and text that does not parse give, the other traces every field of one article and one comment
 * to its getter.
 */
package com.daldaria.qipa.utils;

import static org.junit.Assert.*;

import com.daldaria.qipa.domain.Article;
import com.daldaria.qipa.domain.Comment;

import java.util.List;

import org.junit.Test;

public class JsonToObjectUtilsTest {

	@Test
	public void missingArraysGiveNullAndMalformedJsonGivesEmptyOrMinusOne() {
		assertNull(JsonToObjectUtils.getArticleObject(null));
		// A parseable object without the expected array gives null, while text that does not parse
		// (362, 363) gives an empty list, so callers must handle both results.
		assertNull(JsonToObjectUtils.getArticleObject("{\"count\":1}"));
		assertNull(JsonToObjectUtils.getCommentObject("{\"count\":1}"));
		assertTrue(JsonToObjectUtils.getArticleObject("<html>").isEmpty());
		assertTrue(JsonToObjectUtils.getCommentObject("{\"comments\":[").isEmpty());
		// getCommentNum gives -1 for text that does not parse, but 0 for valid JSON that has an
		// empty comments array and no count key.
		assertEquals(-1, JsonToObjectUtils.getCommentNum("oops"));
		assertEquals(0, JsonToObjectUtils.getCommentNum("{\"comments\":[]}"));
	}

	@Test
	public void fieldsLandInTheirSetters() {
		// The second page carries only an id, and the size of 2 shows that such a page still
		// becomes an Article.
		List<Article> list = JsonToObjectUtils.getArticleObject("{\"pages\":[{\"id\":\"7\",\"pub_time\":1400000000,"
				+ "\"url\":\"u\",\"source_name\":\"sn\",\"source_icon\":\"si\",\"title\":\"t\",\"content\":\"c\","
				+ "\"image_url\":\"i\",\"weibo_id\":\"null\",\"liked\":1,\"type\":\"html\"},{\"id\":\"8\"}]}");
		assertEquals(2, list.size());
		Article a = list.get(0);
		assertEquals("7|1400000000|u|sn|si|t|c|i|null|1|html", a.getId() + "|" + a.getPub_time() + "|" + a.getUrl()
				+ "|" + a.getSource_name() + "|" + a.getSource_icon() + "|" + a.getTitle() + "|" + a.getContent() + "|"
				+ a.getImage_url() + "|" + a.getWeibo_id() + "|" + a.getLiked() + "|" + a.getType());
		String json = "{\"count\":5,\"comments\":[{\"id\":3,\"post_time\":1400000001,\"text\":\"好\","
				+ "\"screen_name\":\"s\",\"profile_image_url\":\"p\"}]}";
		Comment c = JsonToObjectUtils.getCommentObject(json).get(0);
		assertEquals("3|1400000001|好|s|p", c.getId() + "|" + c.getPost_time() + "|" + c.getText() + "|"
				+ c.getScreen_name() + "|" + c.getProfile_image_url());
		// The count comes from the "count" key, so the result is 5 even though the comments array
		// holds one entry.
		assertEquals(5, JsonToObjectUtils.getCommentNum(json));
	}
}
