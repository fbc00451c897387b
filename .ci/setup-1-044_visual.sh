#!/usr/bin/env bash
# 044_visual: the MariaDB database and user that File > Connect to database uses
# (044_visual/src/main/resources/VisualBrowser.properties). Jena's ModelRDB makes its tables;
# MenuJobsTest.connectToDatabase stores the small sample model in it with Jena's own API.
set -euo pipefail
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS visualbrowser;
CREATE USER IF NOT EXISTS 'visual'@'localhost' IDENTIFIED BY 'visual';
CREATE USER IF NOT EXISTS 'visual'@'127.0.0.1' IDENTIFIED BY 'visual';
GRANT ALL PRIVILEGES ON visualbrowser.* TO 'visual'@'localhost';
GRANT ALL PRIVILEGES ON visualbrowser.* TO 'visual'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
