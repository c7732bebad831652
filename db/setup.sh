#!/usr/bin/env bash
# PostgreSQL 15 (Debian) を用意し、system.conf のロール・DBを作ってスキーマを読み込む (何度実行してもよい)
set -eu
cd "$(dirname "$0")/.."
conf() { sed -n "s/^$1=//p" system.conf | tr -d '\r'; }
url=$(conf db_url); user=$(conf db_user); pass=$(conf db_pass)
db=${url##*/}; db=${db%%\?*}
if ! command -v pg_ctlcluster >/dev/null || [ ! -d /etc/postgresql ]; then
	apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
ver=$(ls /etc/postgresql | sort -n | tail -1)
pg_ctlcluster "$ver" main status >/dev/null 2>&1 || pg_ctlcluster "$ver" main start
psql_su() { su postgres -c "psql -v ON_ERROR_STOP=1 -qAt $*"; }
[ "$(psql_su "-c \"select 1 from pg_roles where rolname='$user'\"")" = 1 ] \
	|| psql_su "-c \"create role $user login password '$pass'\""
[ "$(psql_su "-c \"select 1 from pg_database where datname='$db'\"")" = 1 ] \
	|| psql_su "-c \"create database $db owner $user\""
PGPASSWORD="$pass" psql -v ON_ERROR_STOP=1 -q -h localhost -U "$user" -d "$db" -f src/main/sql/schema.sql
