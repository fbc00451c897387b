-- Seed data of the XML exercises app (005_fi): a teacher and a student, an open registration period,
-- one lesson of each kind and one exercise of each kind. Idempotent (fixed ids, INSERT IGNORE; the
-- two users' password hashes are written again).
SET NAMES utf8mb4;
INSERT IGNORE INTO `lesson` (`lesson_id`, `title`, `lesson_type`, `text`) VALUES (1, 'Validace DTD', 'dtd', '<p>DTD (Document Type Definition) popisuje elementy a atributy, které smí dokument obsahovat: <code>&lt;!ELEMENT&gt;</code>, <code>&lt;!ATTLIST&gt;</code>.</p>');
INSERT IGNORE INTO `lesson` (`lesson_id`, `title`, `lesson_type`, `text`) VALUES (2, 'XSD schéma', 'schema', '<p>XML Schema popisuje strukturu dokumentu v XML: <code>xs:element</code>, <code>xs:complexType</code>, <code>xs:attribute</code> a datové typy.</p>');
INSERT IGNORE INTO `lesson` (`lesson_id`, `title`, `lesson_type`, `text`) VALUES (3, 'XPath výrazy', 'xpath', '<p>XPath vybírá uzly dokumentu cestou, např. <code>/library/book/title</code> nebo <code>//book[@year &lt; 1950]</code>.</p>');
INSERT IGNORE INTO `lesson` (`lesson_id`, `title`, `lesson_type`, `text`) VALUES (4, 'XQuery výrazy', 'xquery', '<p>XQuery se dotazuje nad dokumentem a skládá nový výstup, např. <code>&lt;old&gt;{//book[@year &lt; 1950]}&lt;/old&gt;</code>.</p>');
INSERT IGNORE INTO `lesson` (`lesson_id`, `title`, `lesson_type`, `text`) VALUES (5, 'XSL transformace', 'xsl', '<p>XSLT převádí dokument šablonami: <code>xsl:template</code>, <code>xsl:for-each</code>, <code>xsl:value-of</code>.</p>');
INSERT IGNORE INTO `exercise` (`exercise_id`, `exercise_type`, `show_expected_result`, `task`, `task_xml`, `input_xml`, `expected_result`, `expected_result_xml`, `output_xml`) VALUES (1, 'dtd', 1, 'Napište DTD, podle kterého je dokument platný: knihovna obsahuje knihy, kniha má autory, název a povinný atribut year.', '<?xml version="1.0" encoding="UTF-8"?>
<library>
  <book year="2000">
    <author>J. K. Rowling</author>
    <title>Harry Potter</title>
  </book>
  <book year="1898">
    <author>H. G. Wells</author>
    <title>War of the Worlds</title>
  </book>
</library>', '<!ELEMENT library ANY>', 'Dokument je podle DTD platný.', '<!ELEMENT library (book)*>
<!ELEMENT book (author+,title)>
<!ATTLIST book year CDATA #REQUIRED>
<!ELEMENT author (#PCDATA)>
<!ELEMENT title (#PCDATA)>', '');
INSERT IGNORE INTO `exercise` (`exercise_id`, `exercise_type`, `show_expected_result`, `task`, `task_xml`, `input_xml`, `expected_result`, `expected_result_xml`, `output_xml`) VALUES (2, 'schema', 1, 'Napište XSD schéma, podle kterého je dokument platný (atribut year je rok).', '<?xml version="1.0" encoding="UTF-8"?>
<library>
  <book year="2000">
    <author>J. K. Rowling</author>
    <title>Harry Potter</title>
  </book>
  <book year="1898">
    <author>H. G. Wells</author>
    <title>War of the Worlds</title>
  </book>
</library>', '<xs:schema xmlns:xs="http://www.w3.org/2001/XMLSchema">
</xs:schema>', 'Dokument je podle schématu platný.', '<xs:schema xmlns:xs="http://www.w3.org/2001/XMLSchema">
  <xs:element name="library">
    <xs:complexType>
      <xs:sequence>
        <xs:element name="book" maxOccurs="unbounded">
          <xs:complexType>
            <xs:sequence>
              <xs:element name="author" type="xs:string" maxOccurs="unbounded"/>
              <xs:element name="title" type="xs:string"/>
            </xs:sequence>
            <xs:attribute name="year" type="xs:gYear" use="required"/>
          </xs:complexType>
        </xs:element>
      </xs:sequence>
    </xs:complexType>
  </xs:element>
</xs:schema>', '');
INSERT IGNORE INTO `exercise` (`exercise_id`, `exercise_type`, `show_expected_result`, `task`, `task_xml`, `input_xml`, `expected_result`, `expected_result_xml`, `output_xml`) VALUES (3, 'xpath', 1, 'Vyberte názvy všech knih.', '<?xml version="1.0" encoding="UTF-8"?>
<library>
  <book year="2000">
    <author>J. K. Rowling</author>
    <title>Harry Potter</title>
  </book>
  <book year="1898">
    <author>H. G. Wells</author>
    <title>War of the Worlds</title>
  </book>
</library>', '/', 'Názvy obou knih.', '//title', '<?xml version="1.0" encoding="UTF-8"?>
<doc>
   <title>Harry Potter</title>
   <title>War of the Worlds</title>
</doc>');
INSERT IGNORE INTO `exercise` (`exercise_id`, `exercise_type`, `show_expected_result`, `task`, `task_xml`, `input_xml`, `expected_result`, `expected_result_xml`, `output_xml`) VALUES (4, 'xquery', 1, 'Vypište v elementu old názvy knih vydaných před rokem 1950.', '<?xml version="1.0" encoding="UTF-8"?>
<library>
  <book year="2000">
    <author>J. K. Rowling</author>
    <title>Harry Potter</title>
  </book>
  <book year="1898">
    <author>H. G. Wells</author>
    <title>War of the Worlds</title>
  </book>
</library>', '<old>{ }</old>', 'Název knihy War of the Worlds v elementu old.', '<old>{//book[@year < 1950]/title}</old>', '<?xml version="1.0" encoding="UTF-8"?>
<old>
   <title>War of the Worlds</title>
</old>');
INSERT IGNORE INTO `exercise` (`exercise_id`, `exercise_type`, `show_expected_result`, `task`, `task_xml`, `input_xml`, `expected_result`, `expected_result_xml`, `output_xml`) VALUES (5, 'xsl', 1, 'Napište transformaci, která vypíše názvy knih jako elementy t v kořenovém elementu titles.', '<?xml version="1.0" encoding="UTF-8"?>
<library>
  <book year="2000">
    <author>J. K. Rowling</author>
    <title>Harry Potter</title>
  </book>
  <book year="1898">
    <author>H. G. Wells</author>
    <title>War of the Worlds</title>
  </book>
</library>', '<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/">
  </xsl:template>
</xsl:stylesheet>', 'Element titles s názvy knih.', '<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/">
    <titles>
      <xsl:for-each select="library/book">
        <t><xsl:value-of select="title"/></t>
      </xsl:for-each>
    </titles>
  </xsl:template>
</xsl:stylesheet>', '<?xml version="1.0" encoding="UTF-8"?>
<titles>
   <t>Harry Potter</t>
   <t>War of the Worlds</t>
</titles>');
-- Passwords are stored as bcrypt hashes: ucitel/ucitel and student/student.
INSERT INTO `user` (`user_id`, `username`, `uco`, `password`, `firstname`, `lastname`, `role`) VALUES (1, 'ucitel', 1000, '$2a$10$cqpGZiGYhIpz8A8mB3E4yevF3qF0F6yMF.NouFx8GUnPB3wwtqkfi', 'Jan', 'Učitel', 'TEACHER') ON DUPLICATE KEY UPDATE `password` = VALUES(`password`);
INSERT INTO `user` (`user_id`, `username`, `uco`, `password`, `firstname`, `lastname`, `role`) VALUES (2, 'student', 2000, '$2a$10$34UzxbOFz2WmkPeV2Qt8X.2y.wj9U4admqxZ0sXUgEeTCsiTcleWy', 'Petr', 'Student', 'STUDENT') ON DUPLICATE KEY UPDATE `password` = VALUES(`password`);
INSERT IGNORE INTO `usertags` (`usertag_id`, `name`) VALUES (1, 'pb138');
INSERT INTO `user_usertags` (`user_id`, `usertag_id`) SELECT 2, 1 FROM DUAL WHERE NOT EXISTS (SELECT * FROM `user_usertags` WHERE `user_id` = 2 AND `usertag_id` = 1);
INSERT IGNORE INTO `registration` (`registration_id`, `from_timestamp`, `to_timestamp`, `password`, `role`) VALUES (1, '2020-01-01 00:00:00', '2099-12-31 23:59:59', 'pb138', 'STUDENT');
