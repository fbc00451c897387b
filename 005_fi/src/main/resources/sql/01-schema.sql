-- Tables of the XML exercises app (005_fi); names and columns as Database.java's SQL and the *.hbm.xml use them.
CREATE TABLE IF NOT EXISTS `lesson` (
  `lesson_id` INT NOT NULL AUTO_INCREMENT,
  `title` VARCHAR(255) NOT NULL,
  `lesson_type` VARCHAR(16) NOT NULL,
  `text` TEXT,
  PRIMARY KEY (`lesson_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exercise` (
  `exercise_id` INT NOT NULL AUTO_INCREMENT,
  `exercise_type` VARCHAR(16) NOT NULL,
  `show_expected_result` INT NOT NULL DEFAULT 0,
  `task` TEXT,
  `task_xml` TEXT,
  `input_xml` TEXT,
  `expected_result` TEXT,
  `expected_result_xml` TEXT,
  `output_xml` TEXT,
  PRIMARY KEY (`exercise_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `user` (
  `user_id` INT NOT NULL AUTO_INCREMENT,
  `username` VARCHAR(64) NOT NULL,
  `uco` BIGINT,
  `password` VARCHAR(255) NOT NULL,
  `firstname` VARCHAR(255) NOT NULL,
  `lastname` VARCHAR(255) NOT NULL,
  `role` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`user_id`),
  UNIQUE KEY (`username`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `usertags` (
  `usertag_id` INT NOT NULL AUTO_INCREMENT,
  `name` VARCHAR(255) NOT NULL,
  PRIMARY KEY (`usertag_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `user_usertags` (
  `user_id` INT NOT NULL,
  `usertag_id` INT NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `registration` (
  `registration_id` INT NOT NULL AUTO_INCREMENT,
  `from_timestamp` DATETIME NOT NULL,
  `to_timestamp` DATETIME NOT NULL,
  `password` VARCHAR(255) NOT NULL,
  `role` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`registration_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `user_exercise` (
  `user_exercise_id` INT NOT NULL AUTO_INCREMENT,
  `user_id` INT NOT NULL,
  `exercise_id` INT NOT NULL,
  `result` TEXT,
  `succeeded` VARCHAR(3) NOT NULL,
  `comment` TEXT,
  `done_timestamp` DATETIME NOT NULL,
  PRIMARY KEY (`user_exercise_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
