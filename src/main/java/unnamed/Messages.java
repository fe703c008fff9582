package unnamed;

import java.util.Vector;

/**
 * Localized texts. Formatted texts are produced by the installed backend.
 */
public class Messages {
	private static MessageSource backend;

	public static final void setBackend (MessageSource backend) {
		Messages.backend = backend;
	}

	public static final String textAt (int index) {
		return backend.textAt (index);
	}

	public static final String labelAt (int index) {
		return backend.labelAt (index);
	}

	public static final String sentTo (String destination) {
		return backend.sentTo (destination);
	}

	public static final String describeEntry (Entry entry) {
		return backend.describeEntry (entry);
	}

	public static final String quote (String text) {
		return backend.quote (text);
	}

	public static final String codeText (int code) {
		return backend.codeText (code);
	}

	public static final String formatText (String text) {
		return backend.formatText (text);
	}

	public static final String nameText (String name) {
		return backend.nameText (name);
	}

	public static final String wrapText (String text) {
		return backend.wrapText (text);
	}

	public static final String nameLabel (String name) {
		return backend.nameLabel (name);
	}

	public static final String codeLabel (int code) {
		return backend.codeLabel (code);
	}

	public static final boolean isWordChar (char c) {
		return backend.isWordChar (c);
	}

	public static final boolean isSeparatorChar (char c) {
		return backend.isSeparatorChar (c);
	}

	public static final boolean isSpecialChar (char c) {
		return backend.isSpecialChar (c);
	}

	public static final void setPlaceholders (String[] placeholders) {
		backend.setPlaceholders (placeholders);
	}

	public static final void setItems (String[] items) {
		backend.setItems (items);
	}

	public static final String errorText (int code, int subcode) {
		return backend.errorText (code, subcode);
	}

	public static final String userRole (int user, boolean creator) {
		return backend.userRole (user, creator);
	}

	public static final String receivedText (String text) {
		return backend.receivedText (text);
	}

	public static final String emptyEventText () {
		return backend.emptyEventText ();
	}

	public static final String idText (String id) {
		return backend.idText (id);
	}

	public static final String displayText (String id) {
		return backend.displayText (id);
	}

	public static final String idLabel (String id) {
		return backend.idLabel (id);
	}

	public static final String idTitle (String id) {
		return backend.idTitle (id);
	}

	public static final String idSummary (String id) {
		return backend.idSummary (id);
	}

	public static final String topicByUser (String topic, String user) {
		return backend.topicByUser (topic, user);
	}

	public static final String defaultEventText () {
		return backend.defaultEventText ();
	}

	public static final String idCaption (String id) {
		return backend.idCaption (id);
	}

	public static final String idHint (String id) {
		return backend.idHint (id);
	}

	public static final String topicsOfDay (Vector topics, int day, String name) {
		return backend.topicsOfDay (topics, day, name);
	}

	public static final String phoneText (String phone) {
		return backend.phoneText (phone);
	}

	public static final String entryWithCode (int code, Entry entry) {
		return backend.entryWithCode (code, entry);
	}

	public static final String currencyText (String currency) {
		return backend.currencyText (currency);
	}

	public static final String idNotice (String id) {
		return backend.idNotice (id);
	}

	public static final String urlText (String url) {
		return backend.urlText (url);
	}

	public static final String codeName (int code) {
		return backend.codeName (code);
	}

	public static final String codeDescription (int code) {
		return backend.codeDescription (code);
	}

	public static final String codeTitle (int code) {
		return backend.codeTitle (code);
	}

	public static final String amountText (int code) {
		return backend.amountText (code);
	}

	public static final String textTo (String text, String destination) {
		return backend.textTo (text, destination);
	}

	public static final String idName (int id) {
		return backend.idName (id);
	}

	public static final String formatDate (long millis) {
		return backend.formatDate (millis);
	}

	public static final String formatTime (long millis) {
		return backend.formatTime (millis);
	}

	public static final String formatDuration (long millis) {
		return backend.formatDuration (millis);
	}

	public static final String textFor (String text, String destination) {
		return backend.textFor (text, destination);
	}

	public static String settingsText (boolean tabs, boolean account, boolean chat, boolean keys, boolean events, boolean topics) {
		return backend.settingsText (tabs, account, chat, keys, events, topics);
	}

	public static String headerText (boolean title, boolean text) {
		return backend.headerText (title, text);
	}

	public static String lineText (int line) {
		return backend.lineText (line);
	}

	public static String lineLabel (int line) {
		return backend.lineLabel (line);
	}

	public static String lineHint (int line) {
		return backend.lineHint (line);
	}

	public static String[] placeholders = {
			"?", "?", "?", "?", "?", "?", "?", "?", "?", "?", "?", "?"
	};

	public static String text0 = "?";
	public static String text1 = "?";
	public static String text2 = "?";
	public static String text3 = "?";
	public static String text4 = "?";
	public static String text5 = "?";
	public static String text6 = "?";
	public static String text7 = "?";
	public static String text8 = "?";
	public static String text9 = "?";
	public static String text10 = "?";
	public static String text11 = "?";
	public static String text12 = "?";
	public static String text13 = "?";
	public static String text14 = "?";
	public static String text15 = "?";
	public static String text16 = "?";
	public static String text17 = "?";
	public static String text18 = "?";
	public static String text19 = "?";
	public static String text20 = "?";
	public static String text21 = "?";
	public static String text22 = "?";
	public static String text23 = "?";
	public static String text24 = "?";
	public static String text25 = "?";
	public static String text26 = "?";
	public static String text27 = "?";
	public static String text28 = "?";
	public static String text29 = "?";
	public static String text30 = "?";
	public static String text31 = "?";
	public static String text32 = "?";
	public static String text33 = "?";
	public static String text34 = "?";
	public static String text35 = "?";
	public static String text36 = "?";
	public static String text37 = "?";
	public static String text38 = "?";
	public static String text39 = "?";
	public static String text40 = "?";
	public static String text41 = "?";
	public static String text42 = "?";
	public static String text43 = "?";
	public static String text44 = "?";
	public static String text45 = "?";
	public static String text46 = "?";
	public static String text47 = "?";
	public static String text48 = "?";
	public static String text49 = "?";
	public static String text50 = "?";
	public static String text51 = "?";
	public static String text52 = "?";
	public static String text53 = "?";
	public static String text54 = "?";
	public static String text55 = "?";
	public static String text56 = "?";
	public static String text57 = "?";
	public static String text58 = "?";
	public static String text59 = "?";
	public static String text60 = "?";
	public static String text61 = "?";
	public static String text62 = "?";
	public static String text63 = "?";
	public static String text64 = "?";
	public static String text65 = "?";
	public static String text66 = "?";
	public static String text67 = "?";
	public static String text68 = "?";
	public static String text69 = "?";
	public static String text70 = "?";
	public static String text71 = "?";
	public static String text72 = "?";
	public static String text73 = "?";
	public static String text74 = "?";
	public static String text75 = "?";
	public static String text76 = "?";
	public static String text77 = "?";
	public static String text78 = "?";
	public static String text79 = "?";
	public static String text80 = "?";
	public static String text81 = "?";
	public static String text82 = "?";
	public static String text83 = "?";
	public static String text84 = "?";
	public static String text85 = "?";
	public static String text86 = "?";
	public static String text87 = "?";
	public static String text88 = "?";
	public static String text89 = "?";
	public static String text90 = "?";
	public static String text91 = "?";
	public static String text92 = "?";
	public static String text93 = "?";
	public static String text94 = "?";
	public static String text95 = "?";
	public static String text96 = "?";
	public static String text97 = "?";
	public static String text98 = "?";
	public static String text99 = "?";
	public static String text100 = "?";
	public static String text101 = "?";
	public static String text102 = "?";
	public static String text103 = "?";
	public static String text104 = "?";
	public static String text105 = "?";
	public static String text106 = "?";
	public static String text107 = "?";
	public static String text108 = "?";
	public static String text109 = "?";
	public static String text110 = "?";
	public static String text111 = "?";
	public static String text112 = "?";
	public static String text113 = "?";
	public static String text114 = "?";
	public static String text115 = "?";
	public static String text116 = "?";
	public static String text117 = "?";
	public static String text118 = "?";
	public static String text119 = "?";
	public static String text120 = "?";
	public static String text121 = "?";
	public static String text122 = "?";
	public static String text123 = "?";
	public static String text124 = "?";
	public static String text125 = "?";
	public static String text126 = "?";
	public static String text127 = "?";
	public static String text128 = "?";
	public static String text129 = "?";
	public static String text130 = "?";
	public static String text131 = "?";
	public static String text132 = "?";
	public static String text133 = "?";
	public static String text134 = "?";
	public static String text135 = "?";
	public static String text136 = "?";
	public static String text137 = "?";
	public static String text138 = "?";
	public static String text139 = "?";
	public static String text140 = "?";
	public static String text141 = "?";
	public static String text142 = "?";
	public static String text143 = "?";
	public static String text144 = "?";
	public static String text145 = "?";
	public static String text146 = "?";
	public static String text147 = "?";
	public static String text148 = "?";
	public static String text149 = "?";
	public static String text150 = "?";
	public static String text151 = "?";
	public static String text152 = "?";
	public static String text153 = "?";
	public static String text154 = "?";
	public static String text155 = "?";
	public static String text156 = "?";
	public static String text157 = "?";
	public static String text158 = "?";
	public static String text159 = "?";
	public static String text160 = "?";
	public static String text161 = "?";
	public static String text162 = "?";
	public static String text163 = "?";
	public static String text164 = "?";
	public static String text165 = "?";
	public static String text166 = "?";
	public static String text167 = "?";
	public static String text168 = "?";
	public static String text169 = "?";
	public static String text170 = "?";
	public static String text171 = "?";
	public static String text172 = "?";
	public static String text173 = "?";
	public static String text174 = "?";
	public static String text175 = "?";
	public static String text176 = "?";
	public static String text177 = "?";
	public static String text178 = "?";
	public static String text179 = "?";
	public static String text180 = "?";
	public static String text181 = "?";
	public static String text182 = "?";
	public static String text183 = "?";
	public static String text184 = "?";
	public static String text185 = "?";
	public static String text186 = "?";
	public static String text187 = "?";
	public static String text188 = "?";
	public static String text189 = "?";
	public static String text190 = "?";
	public static String text191 = "?";
	public static String text192 = "?";
	public static String text193 = "?";
	public static String text194 = "?";
	public static String text195 = "?";
	public static String text196 = "?";
	public static String text197 = "?";
	public static String text198 = "?";
	public static String text199 = "?";
	public static String text200 = "?";
	public static String text201 = "?";
	public static String text202 = "?";
	public static String text203 = "?";
	public static String text204 = "?";
	public static String text205 = "?";
	public static String text206 = "?";
	public static String text207 = "?";
	public static String text208 = "?";
	public static String text209 = "?";
	public static String text210 = "?";
	public static String text211 = "?";
	public static String text212 = "?";
	public static String text213 = "?";
	public static String text214 = "?";
	public static String text215 = "?";
	public static String text216 = "?";
	public static String text217 = "?";
	public static String text218 = "?";
	public static String text219 = "?";
	public static String text220 = "?";
	public static String text221 = "?";
	public static String text222 = "?";
	public static String text223 = "?";
	public static String text224 = "?";
	public static String text225 = "?";
	public static String text226 = "?";
	public static String text227 = "?";
	public static String text228 = "?";
	public static String text229 = "?";
	public static String text230 = "?";
	public static String text231 = "?";
	public static String text232 = "?";
	public static String text233 = "?";
	public static String text234 = "?";
	public static String text235 = "?";
	public static String text236 = "?";
	public static String text237 = "?";
	public static String text238 = "?";
	public static String text239 = "?";
	public static String text240 = "?";
	public static String text241 = "?";
	public static String text242 = "?";
	public static String text243 = "?";
	public static String text244 = "?";
	public static String text245 = "?";
	public static String text246 = "?";
	public static String text247 = "?";
	public static String text248 = "?";
	public static String text249 = "?";
	public static String text250 = "?";
	public static String text251 = "?";
	public static String text252 = "?";
	public static String text253 = "?";
	public static String text254 = "?";
	public static String text255 = "?";
	public static String text256 = "?";
	public static String text257 = "?";
	public static String text258 = "?";
	public static String text259 = "?";
	public static String text260 = "?";
	public static String text261 = "?";
	public static String text262 = "?";
	public static String text263 = "?";
	public static String text264 = "?";
	public static String text265 = "?";
	public static String text266 = "?";
	public static String text267 = "?";
	public static String text268 = "?";
	public static String text269 = "?";
	public static String text270 = "?";
	public static String text271 = "?";
	public static String text272 = "?";
	public static String text273 = "?";
	public static String text274 = "?";
	public static String text275 = "?";
	public static String text276 = "?";
	public static String text277 = "?";
	public static String text278 = "?";
	public static String text279 = "?";
	public static String text280 = "?";
	public static String text281 = "?";
	public static String text282 = "?";
	public static String text283 = "?";
	public static String text284 = "?";
	public static String text285 = "?";
	public static String text286 = "?";
	public static String text287 = "?";
	public static String text288 = "?";
	public static String text289 = "?";
	public static String text290 = "?";
	public static String text291 = "?";
	public static String text292 = "?";
	public static String text293 = "?";
	public static String text294 = "?";
	public static String text295 = "?";
	public static String text296 = "?";
	public static String text297 = "?";
	public static String text298 = "?";
	public static String text299 = "?";
	public static String text300 = "?";
	public static String text301 = "?";
	public static String text302 = "?";
	public static String text303 = "?";
	public static String text304 = "?";
	public static String text305 = "?";
	public static String text306 = "?";
	public static String text307 = "?";
	public static String text308 = "?";
	public static String text309 = "?";
	public static String text310 = "?";
	public static String text311 = "?";
	public static String text312 = "?";
	public static String text313 = "?";
	public static String text314 = "?";
	public static String text315 = "?";
	public static String text316 = "?";
	public static String text317 = "?";
	public static String text318 = "?";
	public static String text319 = "?";
	public static String text320 = "?";
	public static String text321 = "?";
	public static String text322 = "?";
	public static String text323 = "?";
	public static String text324 = "?";
	public static String text325 = "?";
	public static String text326 = "?";
	public static String text327 = "?";
	public static String text328 = "?";
	public static String text329 = "?";
	public static String text330 = "?";
	public static String text331 = "?";
	public static String text332 = "?";
	public static String text333 = "?";
	public static String text334 = "?";
	public static String text335 = "?";
	public static String text336 = "?";
	public static String text337 = "?";
	public static String text338 = "?";
	public static String text339 = "?";
	public static String text340 = "?";
	public static String text341 = "?";
	public static String text342 = "?";
	public static String text343 = "?";
	public static String text344 = "?";

	public static String text345 = "?";
	public static String text346 = "?";
	public static String text347 = "?";
	public static String text348 = "?";
	public static String text349 = "?";
	public static String text350 = "?";
	public static String text351 = "?";
	public static String text352 = "?";
	public static String text353 = "?";
	public static String text354 = "?";
	public static String text355 = "?";
	public static String text356 = "?";
	public static String text357 = "?";
	public static String text358 = "?";
	public static String text359 = "?";
	public static String text360 = "?";
	public static String text361 = "?";
	public static String text362 = "?";
	public static String text363 = "?";
	public static String text364 = "?";
	public static String text365 = "?";
	public static String text366 = "?";
	public static String text367 = "?";
	public static String text368 = "?";
	public static String text369 = "?";
	public static String text370 = "?";
	public static String text371 = "?";
	public static String text372 = "?";
	public static String text373 = "?";
	public static String text374 = "?";
	public static String text375 = "?";
	public static String text376 = "?";
	public static String text377 = "?";
	public static String text378 = "?";
	public static String text379 = "?";
	public static String text380 = "?";
	public static String text381 = "?";
	public static String text382 = "?";
	public static String text383 = "?";
	public static String text384 = "?";
	public static String text385 = "?";
	public static String text386 = "?";
	public static String text387 = "?";
	public static String text388 = "?";
	public static String text389 = "?";
	public static String text390 = "?";
	public static String text391 = "?";
	public static String text392 = "?";
	public static String text393 = "?";
	public static String text394 = "?";
	public static String text395 = "?";
	public static String text396 = "?";
	public static String text397 = "?";
	public static String text398 = "?";
	public static String text399 = "?";
	public static String text400 = "?";
	public static String text401 = "?";
	public static String text402 = "?";
	public static String text403 = "?";
	public static String text404 = "?";
	public static String text405 = "?";
	public static String text406 = "?";
	public static String text407 = "?";
	public static String text408 = "?";
	public static String text409 = "?";
	public static String text410 = "?";
	public static String text411 = "?";
	public static String text412 = "?";
	public static String text413 = "?";
	public static String text414 = "?";
	public static String text415 = "?";
	public static String text416 = "?";
	public static String text417 = "?";
	public static String text418 = "?";
	public static String text419 = "?";
	public static String text420 = "?";
	public static String text421 = "?";
	public static String text422 = "?";
	public static String text423 = "?";
	public static String text424 = "?";
	public static String text425 = "?";
	public static String text426 = "?";
	public static String text427 = "?";
	public static String text428 = "?";
	public static String text429 = "?";
	public static String text430 = "?";
	public static String text431 = "?";
	public static String text432 = "?";
	public static String text433 = "?";
	public static String text434 = "?";
	public static String text435 = "?";
	public static String text436 = "?";
	public static String text437 = "?";
	public static String text438 = "?";
	public static String text439 = "?";
	public static String text440 = "?";
	public static String text441 = "?";
	public static String text442 = "?";
	public static String text443 = "?";
	public static String text444 = "?";
	public static String text445 = "?";
	public static String text446 = "?";
	public static String text447 = "?";
	public static String text448 = "?";
	public static String text449 = "?";
	public static String text450 = "?";
	public static String text451 = "?";
	public static String text452 = "?";
	public static String text453 = "?";
	public static String text454 = "?";
	public static String text455 = "?";
	public static String text456 = "?";
	public static String text457 = "?";
	public static String text458 = "?";
	public static String text459 = "?";
	public static String text460 = "?";
	public static String text461 = "?";
	public static String text462 = "?";

	public static String text463 = "?";
	public static String text464 = "?";
	public static String text465 = "?";
	public static String text466 = "?";
	public static String text467 = "?";
	public static String text468 = "?";
	public static String text469 = "?";
	public static String text470 = "?";

	public static String text471 = "?";
	public static String text472 = "?";
	public static String text473 = "?";
	public static String text474 = "?";
	public static String text475 = "?";
	public static String text476 = "?";
	public static String text477 = "?";
	public static String text478 = "?";

	public static String text479 = "?";
	public static String text480 = "?";
	public static String text481 = "?";
	public static String text482 = "?";
	public static String text483 = "?";
	public static String text484 = "?";
	public static String text485 = "?";
	public static String text486 = "?";

	public static String text487 = "?";

	public static String[] noItems1 = {};
	public static String[] noItems2 = {};
}
