* Makes people.sav, the test data of the .sav library: run "pspp people.sps" in this folder.
SET LOCALE='UTF-8'.
DATA LIST LIST /id (F4.0) name (A12) city (A20) income (F8.2) satisfaction_score (F3.0)
    q1 q2 q3 (F1.0) c1 c2 (F2.0) wt (F5.2).
BEGIN DATA.
1 Ann Zürich 52000.5 3 1 0 1 10 11 1.5
2 Bob "New York" -5 9 0 0 1 11 12 1
3 unknown Paris 999999 2 1 1 0 12 10 2
4 Dora Oslo . 1 0 1 1 10 12 0.5
END DATA.
FILE LABEL 'People test data'.
VARIABLE LABELS id 'Respondent id'
    name 'Name of respondent'
    income 'Yearly income in €'
    satisfaction_score 'Satisfaction with the service'.
VALUE LABELS satisfaction_score 1 'Poor' 2 'Fair' 3 'Good' 9 'No answer'
    /name 'Ann' 'First respondent' 'unknown' 'Not given'
    /city 'Zürich' 'Largest Swiss city'.
MISSING VALUES satisfaction_score (8, 9) income (-99 THRU -1, 999999) name ('unknown').
PRINT FORMATS income (DOLLAR12.2).
WRITE FORMATS income (F10.3).
VARIABLE LEVEL id name (NOMINAL) satisfaction_score (ORDINAL) income (SCALE).
VARIABLE ROLE /TARGET satisfaction_score /NONE name /BOTH income /PARTITION wt /SPLIT city.
MRSETS /MDGROUP NAME=$qs LABEL='Questions' VARIABLES=q1 q2 q3 VALUE=1
    /MCGROUP NAME=$cs LABEL='Choices' VARIABLES=c1 c2.
WEIGHT BY wt.
SAVE OUTFILE='people.sav'.
