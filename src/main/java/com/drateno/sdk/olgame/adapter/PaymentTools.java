package com.drateno.sdk.olgame.adapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Order ids: the carriers' billing takes all-digit ids of 16 (CMCC) or 24 (Unicom) characters, the
 * others a UUID.
 */
public class PaymentTools {

	private static final Random RANDOM = new Random();

	/** yyyyMMddHHmmss and 2 random digits. */
	public static String getTimestamp16() {
		return timestamp("yyyyMMddHHmmss", 2);
	}

	/** yyyyMMddHHmmssSSS and 7 random digits. */
	public static String getTimestamp24() {
		return timestamp("yyyyMMddHHmmssSSS", 7);
	}

	public static String getUuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static String timestamp(String pattern, int randomDigits) {
		StringBuilder sb = new StringBuilder(new SimpleDateFormat(pattern, Locale.US).format(new Date()));
		for (int i = 0; i < randomDigits; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}
}
