/*
 * Describes external search and link services by name, texts and a URL template, and keeps every
 * registered one in a shared registry. The static initializer registers a common set, then extra
 * entries only for the application language pl, en or de. all() exposes the whole registry, while
 * listFor filters it by the listed flag and supportsCountry. Templates contain angle-bracket
 * tokens such as <q>, <glat> and <cc>, which getUrlTemplate returns unchanged.
 */
package unnamed;

public class SearchService {

  /**
   * This is declared before every service field and the static block, so Java's textual
   * static-initialization order creates it before any register call. Moving it below them would
   * leave it null at that point.
   */
  private final static ObjectIndex registry = new ObjectIndex(SortOrder.SEARCH_BY_NAME, 10, true);
  
  /**
   * These three location services are listed with no country limit and need no position first.
   */
  public final static SearchService weatherService = new SearchService(
      Messages.MSG_DK, Messages.MSG_DL, null,
      AppConfig.getWebServerUrl() + "/services/weather.htm?lat=<glat>&lng=<glng>&lang=<l>&country=<cc>&radious=5&maxRows=5",
      false, true);
  public final static SearchService wikiService = new SearchService(
      Messages.MSG_DM, Messages.MSG_DN, null,
      AppConfig.getWebServerUrl() + "/services/wiki.htm?lat=<glat>&lng=<glng>&lang=<l>&radious=5&maxRows=5&country=<cc>",
      false, true);
  public final static SearchService countryInfoService = new SearchService(
      Messages.MSG_DO, Messages.MSG_DP, null,
      AppConfig.getWebServerUrl() + "/services/countryinfo.htm?country=<cc>&lang=<l>&maxRows=5&country=<cc>&lat=<glat>&lng=<glng>",
      false, true);
  
  /**
   * needsLocation and listed are both true, so listFor offers this service for every language.
   */
  public final static SearchService localSearchService = new SearchService(Messages.MSG_DE, Messages.MSG_DF, Messages.MSG_DG,
          "http://maps.google.com/m?site=local&near=<glat>,<glng>&q=<q>", true, true);
  /**
   * Not listed, so listFor leaves it out, though all() still includes it.
   */
  public final static SearchService mobileSearchService = new SearchService(Messages.MSG_DH, Messages.MSG_DI,
          Messages.MSG_DJ, "http://www.google.com/m/search?source=mobileproducts&mrestrict=xhtml&q=<q>",
          true, false);

  /**
   * Limited to the country code PL, so only the pl language passes supportsCountry. It is also
   * registered only inside the pl block.
   */
  public final static SearchService favoreService = new SearchService("Favore",
    "Szukaj us\u0142ugodawc\u00f3w w twojej okolicy",
    "Wpisz rodzaj szukanej us\u0142ugi, np. 'malowanie' (maks. 25km od Ciebie)",
    "http://www.favore.pl/mobile/search.jsp?q=<q>&lat=<glat>&lon=<glng>&dist=25",
    true, true, "PL");

  public final static SearchService wapediaService = new SearchService(
    Messages.MSG_DQ, Messages.MSG_DR, Messages.MSG_DS,
    "http://wapedia.mobi/<l>/<q>",
          true, false);

  /**
   * Listed but restricted to these comma-separated codes. For example, language de becomes DE,
   * which is in the list, while pl becomes PL, which is not.
   */
  public final static SearchService lastMinuteService = new SearchService(
    "Last Minute", "Find restaurants around you",null,
    "http://m.lastminute.com/fonefood/en/restaurants?country_code=<cc>&location_choice=text&location=<city>,<place>&cuisine_id=&commit=Search",
    false, true, "AT,BE,DK,FI,FR,DE,IE,NL,ES,SK,GB,UK");

  public final static SearchService zumiService = new SearchService(
      "Zumi Lajt", Messages.MSG_DF, Messages.MSG_DG,
      "http://zumi.lajt.pl/wyniki.html?qt=<q>&loc=<city>,<place>&search=Szukaj",
      true, true, "PL");

	/**
	 * Service name
	 */
	public final String name;

	/**
	 * User title that will appear on menu, closely to search phrase
	 */
	public final String title;
	
	/**
	 * Longer description of search service
	 */
	public final String description;

	/**
	 * Describes whether service should receive first position before
	 * seacrh or not
	 */
	public final boolean needsLocation;
	

	/**
	 * When false, listFor skips the service, but it stays in the registry and in all().
	 */
	public final boolean listed;
	
	
	/**
	 * Allowed country codes
	 */
	private final String countryCodes;

	/**
	 * URL template of the service
	 */
	private final String urlTemplate;

  /**
   * Creates new service
   */
  public SearchService(String name, String title, String description, String urlTemplate, boolean needsPos, boolean listed) {
    // A null country list means supportsCountry accepts any language.
    this(name, title, description, urlTemplate, needsPos, listed, null);
  }

	/**
	 * Creates service with restriction to countries
	 */
	public SearchService(final String name, final String title,
			final String description,
			final String urlTemplate,
			final boolean needsPos, boolean listed, final String countries) {
		this.name = name;
		this.title = title;
		this.urlTemplate = urlTemplate;
		this.needsLocation = needsPos;
		this.listed = listed;
		this.description = description;
		this.countryCodes = countries;
	}
	
	/**
	 * Checks if this service supports the user's country (if applicable),
	 * the country code that a launch fills in for &lt;cc&gt;
	 * @param profile the profile the services are listed for
	 * @return true if the user's country qualifies for this search service
	 */
	public final boolean supportsCountry(ProfileDetails profile) {
		// The result depends only on the application language, which is upper-cased and searched
		// for as a substring of the code list. Null codes accept every language.
		return this.countryCodes == null ||
			(this.countryCodes.indexOf(AppConfig.getLang().toUpperCase()) != -1);
	}
	
	public final String getUrlTemplate() {
		return urlTemplate;
	}
	
	public final String getName() {
		return name;
	}
	
	public final String getDescription() {
		return description;
	}

	/**
	 * @return menu with all available and configured services
	 */
	public final static Menu all() {
		// Returns the registry object itself, listed entries or not. A size of -1 makes it reset
		// to 0 first.
		if (registry.size() == -1) {
			registry.reset(0);
		}
		return registry;
	}

	/**
	 * Retrieves model of search services that should be listed
	 * for given profile (taking into account
	 * country restrictions)
	 *
	 * @param profile the profile the services are listed for
	 * @return menu with listed services
	 */
	public final static Menu listFor(final ProfileDetails profile) {
		// Builds a new index sized to the registry count and keeps only listed services that pass
		// supportsCountry. For example, for pl it keeps local search, weather, wiki, country info,
		// Favore and Zumi, and drops Last Minute because its list lacks PL.
		final int count = registry.count();
		final ObjectIndex result = new ObjectIndex(SortOrder.SEARCH_BY_NAME, count, true);
		for (int i = 0; i < count; i++) {
			final SearchService srv = (SearchService)registry.get(i);
			if (srv.listed && srv.supportsCountry(profile)) {
				result.add(srv);
			}
		}
		return result;
	}

	private final static void register(final SearchService found) {
		registry.add(found);
	}
	
	static {
		register(localSearchService);
		register(mobileSearchService);
    register(weatherService);
    register(wikiService);
    register(countryInfoService);
    register(wapediaService);
    register(lastMinuteService);

		// Each language block compares the lower-cased language exactly, so at most one block runs
		// and Netlog is registered at most once, with that language's address.
		if ("pl".equals(AppConfig.getLang().toLowerCase())) {
			register(new SearchService("Allegro",
					Messages.title("Allegro"), null,
					"http://m.allegro.pl", false, false));
			register(new SearchService("Onet Lajt",
					Messages.title("Onet"), null,
					"http://lajt.onet.pl", false, false));
			register(new SearchService("Ceneo",
					Messages.title("Ceneo"), null,
					"http://m.ceneo.pl", false, false));
			register(new SearchService("Gazeta.pl",
					Messages.title("Gazeta.pl"), null,
					"http://gazeta.mobi", false, false));
			register(new SearchService("Netlog",
					Messages.title("Netlog"), null,
					"http://pl.netlog.com/m", false, false));
			register(new SearchService("Wirtualna Polska",
					Messages.title("Wirtualna Polska"), null,
					"http://mini.wp.pl", false, false));
      register(new SearchService("Mobilize.pl",
          Messages.title("Mobilize.pl"), null,
          "http://m.mobilize.pl/", false, false));
      register(new SearchService("Blip",
          Messages.title("Blip"), null,
          "http://m.blip.pl/", false, false));
      // These two listed, PL-limited services are registered only for pl, so they never appear for
      // other languages.
      register(favoreService);
      register(zumiService);
		}
		
		if ("en".equals(AppConfig.getLang().toLowerCase())) {
			register(new SearchService("BBC",
					Messages.title("BBC"), null,
					"http://www.bbc.co.uk/mobile", false, false));
			register(new SearchService("Netlog",
					Messages.title("Netlog"), null,
					"http://en.netlog.com/m", false, false));
		}
		
		if ("de".equals(AppConfig.getLang().toLowerCase())) {
			register(new SearchService("Spiegel",
					Messages.title("Spiegel"), null,
					"http://spiegel.mobi", false, false));
			register(new SearchService("Netlog",
					Messages.title("Netlog"), null,
					"http://de.netlog.com/m", false, false));
		}
		// The remaining link entries are registered for every language and are not listed.
		register(new SearchService("Facebook",
				Messages.title("Facebook"), null,
				"http://m.facebook.com", false, false));
		register(new SearchService("MySpace",
				Messages.title("MySpace"), null,
				"http://m.myspace.com", false, false));
		register(new SearchService("LinkedIn",
				Messages.title("LinkedIn"), null,
				"http://m.linkedin.com", false, false));
		register(new SearchService("Xing",
				Messages.title("Xing"), null,
				"http://m.xing.com", false, false));
		register(new SearchService("Reuters",
				Messages.title("Reuters"), null,
				"http://mobile.reuters.com/", false, false));
		register(new SearchService("Twitter",
				Messages.title("Twitter"), null,
				"http://m.twitter.com/", false, false));
	}
}
