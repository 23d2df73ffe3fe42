// Stand-in for the UCA sign-in/share SDK: the record of everything the stand-ins posted, shared,
// reposted, followed or sent. Each entry is "Class.method|field1|field2|...", the fields as the
// caller handed them (null shows as "null").
package com.renratro.uca.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SentLog {
	public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

	private SentLog() {
	}

	public static void record(String what, Object... fields) {
		StringBuilder sb = new StringBuilder(what);
		for (Object field : fields) {
			sb.append('|').append(String.valueOf(field));
		}
		String entry = sb.toString();
		SENT.add(entry);
		System.out.println("[stand-in sent] " + entry);
	}
}
