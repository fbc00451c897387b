#!/usr/bin/env bash
# 005_fi (and 004_fi): database xmlexercises, user xmlexercises/xmlexercises on localhost (as in
# 005_fi/src/main/resources/hibernate.cfg.xml), tables and seed data from 005_fi/src/main/resources/sql.
# Idempotent: CREATE ... IF NOT EXISTS, and INSERT IGNORE (or ON DUPLICATE KEY UPDATE) with fixed ids.
set -euo pipefail
cd "$(dirname "$0")/.."
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS `xmlexercises` DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'xmlexercises'@'localhost' IDENTIFIED BY 'xmlexercises';
CREATE USER IF NOT EXISTS 'xmlexercises'@'127.0.0.1' IDENTIFIED BY 'xmlexercises';
GRANT ALL PRIVILEGES ON `xmlexercises`.* TO 'xmlexercises'@'localhost';
GRANT ALL PRIVILEGES ON `xmlexercises`.* TO 'xmlexercises'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
for sql in 005_fi/src/main/resources/sql/*.sql; do
  mariadb --default-character-set=utf8mb4 xmlexercises < "$sql"
done
