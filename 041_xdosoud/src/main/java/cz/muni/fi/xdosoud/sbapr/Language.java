/*
 * Maps a numeric text identifier and a language index to a display string by looking both up in
 * one fixed two-dimensional table whose rows are identifiers and whose columns are languages. An
 * instance holds only the current language index. setLanguage moves that index only within the
 * table's column range, and getText reads the identifier's row at that column. The static
 * getLanguageText reads row zero whatever the instance's language is, giving each language's name
 * in its own spelling. An out-of-range index in either lookup yields null instead of an exception.
 */
package cz.muni.fi.xdosoud.sbapr;

/**
 * Support for language localization
 */
public final class Language {
    /**
     * Language constants are column positions in TEXT, so every row must list its strings in this
     * order: English, Czech, Slovak. Adding a language means appending a column to every row and a
     * constant here with the next index.
     */
    public static final int ENGLISH     = 0;
    public static final int CZECH       = 1;
    /**
     * SLOVAK is the last column. setLanguage counts row zero's three entries to decide the valid
     * range, which is 0 through 2.
     */
    public static final int SLOVAK      = 2;

    // Identifiers
    public static final int ID_LANGUAGE                                 = 0;
    /**
     * Identifiers are row indices in TEXT and must equal their row's position. They run from 0 to
     * 69 without gaps, matching the table's 70 rows, so inserting a row in the middle shifts the
     * meaning of every later identifier. Row zero, ID_LANGUAGE, holds the language names rather
     * than an interface label.
     */
    public static final int ID_MAIN_TITLE                               = 1;
    public static final int ID_LANG_LABEL                               = 2;
    public static final int ID_INFO_BUTTON                              = 3;
    public static final int ID_ABOUT_BUTTON                             = 4;
    public static final int ID_MODE_LABEL                               = 5;
    public static final int ID_SPEED_LABEL                              = 6;
    public static final int ID_HSPACE_LABEL                             = 7;
    public static final int ID_VSPACE_LABEL                             = 8;
    public static final int ID_DEMO_BUTTON                              = 9;
    public static final int ID_REMOVE_BUTTON                            = 10;
    public static final int ID_REMOVE_ALL_BUTTON                        = 11;
    public static final int ID_RESET_PROGRESS_BUTTON                    = 12;
    public static final int ID_SEARCH_BUTTON                            = 13;
    public static final int ID_INSERT_BUTTON                            = 14;
    public static final int ID_DELETE_BUTTON                            = 15;
    public static final int ID_START_BUTTON                             = 16;
    public static final int ID_PAUSE_BUTTON                             = 17;
    public static final int ID_CONTINUE_BUTTON                          = 18;
    public static final int ID_FINISH_BUTTON                            = 19;
    public static final int ID_NEXT_BUTTON                              = 20;
    /**
     * The two animation mode names, continuous and step-by-step, are consecutive rows, so a mode
     * index added to ID_CONTINUOUS would select the right label. Nothing in this class relies on
     * that.
     */
    public static final int ID_CONTINUOUS                               = 21;
    public static final int ID_STEP_BY_STEP                             = 22;
    public static final int ID_OPERATION_SEARCH                         = 23;
    public static final int ID_OPERATION_INSERT                         = 24;
    public static final int ID_OPERATION_DELETE                         = 25;
    public static final int ID_OPERATION_DONE                           = 26;
    public static final int ID_OPERATION_IN_PROGRESS                    = 27;
    public static final int ID_DEMO_TITLE                               = 28;
    public static final int ID_DEMO_LOAD_BUTTON                         = 29;
    public static final int ID_ABOUT_TITLE                              = 30;
    public static final int ID_ABOUT_SHORTNAME                          = 31;
    public static final int ID_ABOUT_FULLNAME                           = 32;
    public static final int ID_ABOUT_AUTHOR                             = 33;
    public static final int ID_ABOUT_WEB                                = 34;
    public static final int ID_INFO_TITLE                               = 35;
    public static final int ID_INFO_SEARCH                              = 36;
    public static final int ID_INFO_INSERT                              = 37;
    public static final int ID_INFO_DELETE                              = 38;
    public static final int ID_INFO_SPLAY                               = 39;
    public static final int ID_INFO_BINARY_SEARCH                       = 40;
    /**
     * The ID_INFO_FILE_ rows hold relative resource paths, not display text. getText therefore
     * returns a per-language file name for these ids, differing only in the suffix for the
     * selected column.
     */
    public static final int ID_INFO_FILE_SEARCH                         = 41;
    public static final int ID_INFO_FILE_INSERT                         = 42;
    public static final int ID_INFO_FILE_DELETE                         = 43;
    public static final int ID_INFO_FILE_SPLAY                          = 44;
    public static final int ID_INFO_FILE_BINARY_SEARCH                  = 45;
    /**
     * This row is message text, not a path, although it sits among the file rows.
     */
    public static final int ID_INFO_FILE_NOT_FOUND                      = 46;
    /**
     * The three speed, horizontal span and vertical span tooltip groups have no matching button
     * identifiers, each running decrease, reset, increase.
     */
    public static final int ID_DECREASE_SPEED_BUTTON_TOOLTIP            = 47;
    public static final int ID_RESET_SPEED_BUTTON_TOOLTIP               = 48;
    public static final int ID_INCREASE_SPEED_BUTTON_TOOLTIP            = 49;
    public static final int ID_DECREASE_HSPACE_BUTTON_TOOLTIP           = 50;
    public static final int ID_RESET_HSPACE_BUTTON_TOOLTIP              = 51;
    public static final int ID_INCREASE_HSPACE_BUTTON_TOOLTIP           = 52;
    public static final int ID_DECREASE_VSPACE_BUTTON_TOOLTIP           = 53;
    public static final int ID_RESET_VSPACE_BUTTON_TOOLTIP              = 54;
    public static final int ID_INCREASE_VSPACE_BUTTON_TOOLTIP           = 55;
    /**
     * From here the tooltips follow the button identifiers in the same order, each tooltip being
     * its button identifier plus 47. For example, ID_DEMO_BUTTON 9 pairs with 56 and
     * ID_NEXT_BUTTON 20 with 67. No code here depends on that offset.
     */
    public static final int ID_DEMO_BUTTON_TOOLTIP                      = 56;
    public static final int ID_REMOVE_BUTTON_TOOLTIP                    = 57;
    public static final int ID_REMOVE_ALL_BUTTON_TOOLTIP                = 58;
    public static final int ID_RESET_PROGRESS_BUTTON_TOOLTIP            = 59;
    public static final int ID_SEARCH_BUTTON_TOOLTIP                    = 60;
    public static final int ID_INSERT_BUTTON_TOOLTIP                    = 61;
    public static final int ID_DELETE_BUTTON_TOOLTIP                    = 62;
    public static final int ID_START_BUTTON_TOOLTIP                     = 63;
    public static final int ID_PAUSE_BUTTON_TOOLTIP                     = 64;
    public static final int ID_CONTINUE_BUTTON_TOOLTIP                  = 65;
    public static final int ID_FINISH_BUTTON_TOOLTIP                    = 66;
    public static final int ID_NEXT_BUTTON_TOOLTIP                      = 67;
    /**
     * Title and body of the warning shown when an operation cannot be removed. They are kept as
     * two rows so each is fetched separately in the current language.
     */
    public static final int ID_REMOVE_WARNING_DIALOG_TITLE              = 68;
    public static final int ID_REMOVE_WARNING_DIALOG_TEXT               = 69;

    /**
     * Indexed as TEXT[id][language]. Every row must have exactly three entries. A shorter row
     * makes getText return null for the missing languages, because the out-of-range access is
     * caught rather than reported.
     */
    private static final String[][] TEXT = {
            { "English", "Čeština", "Slovenčina", } ,
            { "DASTEA - data structures teaching support software",
              "DASTEA - software pro podporu výuky datových struktur",
              "DASTEA - software pre podporu výuky dátových štruktúr", } ,
            { "Language localization:", "Jazyková lokalizace:", "Jazyková lokalizácia:", } ,
            { "Information", "Informace", "Informácie", } ,
            { "About", "O aplikaci", "O aplikácii", } ,
            { "Animation mode:", "Animační režim:", "Animačný režim:", } ,
            { "Animation speed:", "Rychlost animace:", "Rýchlosť animácie:", } ,
            { "Horizontal tree span:", "Horizontální rozpětí:", "Horizontálne rozpätie:", } ,
            { "Vertical tree span:", "Vertikální rozpětí:", "Vertikálne rozpätie:", } ,
            { "DEMO", "DEMO", "DEMO", } ,
            { "Remove", "Odstranit", "Odstrániť", } ,
            { "Remove all", "Odstranit vše", "Odstrániť všetko", } ,
            { "Reset progress", "Vynulovat postup", "Vynulovať postup", } ,
            { "SEARCH", "HLEDAT", "HĽADAŤ", } ,
            { "INSERT", "VLOŽIT", "VLOŽIŤ", } ,
            { "DELETE", "SMAZAT", "ZMAZAŤ", } ,
            { "Start", "Spustit", "Spustiť", } ,
            { "Pause", "Pozastavit", "Pozastaviť", } ,
            { "Continue", "Pokračovat", "Pokračovať", } ,
            { "Finish", "Dokončit", "Dokončiť", } ,
            { "Next step", "Další krok", "Ďalší krok", } ,
            { "Continuous", "Průběžný", "Priebežný", } ,
            { "Step-by-step", "Krokovací", "Krokovací", } ,
            { "Search value", "Hledat hodnotu", "Hľadať hodnotu", } ,
            { "Insert value", "Vložit hodnotu", "Vložiť hodnotu", } ,
            { "Delete value", "Smazat hodnotu", "Zmazať hodnotu", } ,
            { "(done)", "(dokončeno)", "(dokončené)", } ,
            { "(in progress)", "(právě probíhá)", "(práve prebieha)", } ,
            { "Demonstration sequences", "Ukázkové posloupnosti", "Ukážkové postupnosti", } ,
            { "Load selected operation sequence",
              "Nahrát vybranou posloupnost operací",
              "Nahrať vybratú postupnosť operácií", } ,
            { "About...", "O aplikaci...", "O aplikácii...", } ,
            { "DASTEA version 1.0", "DASTEA verze 1.0", "DASTEA verzia 1.0", } ,
            { "Data structure teaching support software",
              "Software pro podporu výuky datových struktur",
              "Software pre podporu výuky dátových štruktúr", } ,
            { "Copyright © 2005, Example Author",
              "Copyright © 2005, Example Author",
              "Copyright © 2005, Example Author", } ,
            { "http://www.university.example/~author/",
              "http://www.university.example/~author/",
              "http://www.university.example/~author/", } ,
            { "Pseudocodes", "Pseudokódy operací", "Pseudokódy operácií", } ,
            { "Searching", "Hledání", "Hľadanie", } ,
            { "Inserting", "Vložení", "Vloženie", } ,
            { "Deleting", "Smazání", "Zmazanie", } ,
            { "Splaying", "Splaying", "Splaying", } ,
            { "Binary searching", "Binární hledání", "Binárne hľadanie", } ,
            { "pseudocodes/search.en", "pseudocodes/search.cz", "pseudocodes/search.sk", } ,
            { "pseudocodes/insert.en", "pseudocodes/insert.cz", "pseudocodes/insert.sk", } ,
            { "pseudocodes/delete.en", "pseudocodes/delete.cz", "pseudocodes/delete.sk", } ,
            { "pseudocodes/splay.en", "pseudocodes/splay.cz", "pseudocodes/splay.sk", } ,
            { "pseudocodes/binary.en", "pseudocodes/binary.cz", "pseudocodes/binary.sk", } ,
            { "HTML RESOURCE FILE WAS NOT FOUND",
              "ZDROJOVÝ HTML SOUBOR NEBYL NALEZEN",
              "ZDROJOVÝ HTML SÚBOR NEBOL NÁJDENÝ", } ,
            { "Decrease animation speed", "Zpomalení animace", "Zpomalenie animácie", } ,
            { "Reset animation speed to default",
              "Nastavení rychlosti animace na implicitní hodnotu",
              "Nastavenie rýchlosti animácie na implicitnú hodnotu", } ,
            { "Increase animation speed", "Zrychlení animace", "Zrýchlenie animácie", } ,
            { "Decrease horizontal tree span",
              "Zmenšení horizontálního rozpětí",
              "Zmenšenie horizontálneho rozpätia", } ,
            { "Reset horizontal tree span to default",
              "Nastavení horizontálního rozpětí na implicitní hodnotu",
              "Nastavenie horizontálneho rozpätia na implicitnú hodnotu", } ,
            { "Increase horizontal tree span",
              "Zvětšení horizontálního rozpětí",
              "Zväčšenie horizontálneho rozpätia", } ,
            { "Decrease vertical tree span",
              "Zmenšení vertikálního rozpětí",
              "Zmenšenie vertikálneho rozpätia", } ,
            { "Reset vertical tree span to default",
              "Nastavení vertikálního rozpětí na implicitní hodnotu",
              "Nastavenie vertikálneho rozpätia na implicitnú hodnotu", } ,
            { "Increase vertical tree span",
              "Zvětšení vertikálního rozpětí",
              "Zväčšenie vertikálneho rozpätia", } ,
            { "Selection of canned operation sequence",
              "Výběr předpřipravené posloupnosti operací",
              "Výber predpripravenej postupnosti operácií", } ,
            { "Remove selected operation",
              "Odstranění vybrané operace",
              "Odstránenie vybratej operácie", } ,
            { "Remove all operations",
              "Odstranění všech operací",
              "Odstránenie všetkých operácií", } ,
            { "Reset progress of sequence",
              "Vynulování dosaženého postupu",
              "Vynulovanie dosiahnutého postupu", } ,
            { "Add SEARCH operation to sequence",
              "Přidání operace HLEDAT do posloupnosti",
              "Pridanie operácie HĽADAŤ do postupnosti", } ,
            { "Add INSERT operation to sequence",
              "Přidání operace VLOŽIT do posloupnosti",
              "Pridanie operácie VLOŽIŤ do postupnosti", } ,
            { "Add DELETE operation to sequence",
              "Přidání operace SMAZAT do posloupnosti",
              "Pridanie operácie ZMAZAŤ do postupnosti", } ,
            { "Start waiting operation",
              "Spuštění čekající operace",
              "Spustenie čakajúcej operácie", } ,
            { "Pause proceeding operation",
              "Pozastavení probíhající operace",
              "Pozastavenie prebiehajúcej operácie", } ,
            { "Continue proceeding operation",
              "Pokračování probíhající operace",
              "Pokračovanie prebiehajúcej operácie", } ,
            { "Finish proceeding operation",
              "Dokončení probíhající operace",
              "Dokončenie prebiehajúcej operácie", } ,
            { "Do next step of proceeding operation",
              "Provedení dalšího kroku operace",
              "Uskutočnenie ďalšieho kroku operácie", } ,
            { "Warning",
              "Upozornění",
              "Upozornenie", } ,
            { "Cannot remove proceeding or finished operation!",
              "Nelze odebrat právě probíhající nebo dokončenou operaci!",
              "Nemožno odobrať práve prebiehajúcu alebo dokončenú operáciu!", }
    };

    /**
     * Column index used by getText. The no-argument constructor starts it at ENGLISH. The int
     * constructor stores its argument unchecked, while setLanguage accepts only values within
     * range.
     */
    private int language;

    /*****************************
    CONSTRUCTOR                 *
    *****************************/
    Language() {
        language = ENGLISH;
    }

    /**
     * Package-private like the default constructor, so instances are created only from within this
     * package.
     */
    Language(int language) {
        // Unlike setLanguage, there is no range check here. A value outside 0 to 2 makes every
        // getText call return null until a later setLanguage call succeeds.
        this.language = language;
    }

    /*****************************
    INTERFACE                   *
    *****************************/
    public boolean setLanguage(final int lang) {
        // The bound is the length of row zero, which is 3, so valid values are 0, 1 and 2. For
        // example, lang 3 or -1 fails the check, returns false and leaves the previous language in
        // place. TEXT[ ENGLISH ] works here only because ENGLISH and ID_LANGUAGE are both 0,
        // making it the language-name row.
        if ( lang >= 0 && lang < TEXT[ ENGLISH ].length ) {
            language = lang;
            // A true result means getText now reads the new column. The caller is responsible for
            // refreshing any text it has already fetched.
            return true;
        }
        return false;
    }
    
    public int getLanguage() {
        return language;
    }

    /**
     * Reads row zero at column lang, so the result is the language's own name regardless of which
     * language is selected. For example, lang 1 gives the Czech name spelled in Czech. It is
     * static because it uses only the table, which makes it suitable for filling a chooser before
     * any instance exists.
     */
    public static String getLanguageText(final int lang) {
        try {
            return TEXT[ ENGLISH ][ lang ];
        }
        catch (ArrayIndexOutOfBoundsException e) {
            // Any lang below 0 or above 2 lands here, so callers must expect null rather than an
            // exception.
            return null;
        }
    }

    public String getText(final int id) {
        try {
            // For example, ID_START_BUTTON (16) with language CZECH (1) reads TEXT[16][1], the
            // Czech "Start" label. The catch covers both an id outside 0 to 69 and a stored
            // language outside 0 to 2.
            return TEXT[ id ][ language ];
        }
        catch (ArrayIndexOutOfBoundsException e) {
            // A null result cannot be told apart between an unknown id and an invalid stored
            // language. Callers that display the result directly must check for it.
            return null;
        }
    }

}
